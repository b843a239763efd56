/*
 * Turns one line of AMI protocol text into a typed Header object. parse trims the line and splits
 * it at its first colon. A line with no colon, or with the colon at index 0, goes to
 * createSpecialHeader. A name and value pair goes to createHeader, which resolves the name to an
 * AmiHeaderType constant and builds one concrete Header subclass per constant from the trimmed
 * value; constants without a case become an UnknownHeader that keeps the raw name. The class has
 * no fields, so each call depends only on its argument and on the lookups it delegates to.
 */
package com.briravel.amistream.protocol.parsers;

import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.ProtocolDefinitions;
import com.briravel.amistream.protocol.headers.AccountCodeHeader;
import com.briravel.amistream.protocol.headers.AccountHeader;
import com.briravel.amistream.protocol.headers.AclHeader;
import com.briravel.amistream.protocol.headers.ActionHeader;
import com.briravel.amistream.protocol.headers.ActionIdHeader;
import com.briravel.amistream.protocol.headers.AddressPortHeader;
import com.briravel.amistream.protocol.headers.AgentHeader;
import com.briravel.amistream.protocol.headers.AlarmHeader;
import com.briravel.amistream.protocol.headers.AmaFlagsHeader;
import com.briravel.amistream.protocol.headers.AmiVersionHeader;
import com.briravel.amistream.protocol.headers.AnswerTimeHeader;
import com.briravel.amistream.protocol.headers.AppDataHeader;
import com.briravel.amistream.protocol.headers.AppendHeader;
import com.briravel.amistream.protocol.headers.ApplicationHeader;
import com.briravel.amistream.protocol.headers.AsteriskVersionHeader;
import com.briravel.amistream.protocol.headers.AsyncHeader;
import com.briravel.amistream.protocol.headers.AuthTypeHeader;
import com.briravel.amistream.protocol.headers.BillableSecondsHeader;
import com.briravel.amistream.protocol.headers.BridgeUniqueIdHeader;
import com.briravel.amistream.protocol.headers.CIDCallingPresHeader;
import com.briravel.amistream.protocol.headers.CallerID1Header;
import com.briravel.amistream.protocol.headers.CallerID2Header;
import com.briravel.amistream.protocol.headers.CallerIDNameHeader;
import com.briravel.amistream.protocol.headers.CallerIDNumHeader;
import com.briravel.amistream.protocol.headers.CallerIdHeader;
import com.briravel.amistream.protocol.headers.CallgroupHeader;
import com.briravel.amistream.protocol.headers.CallsTakenHeader;
import com.briravel.amistream.protocol.headers.CauseHeader;
import com.briravel.amistream.protocol.headers.ChallengeHeader;
import com.briravel.amistream.protocol.headers.ChanObjectTypeHeader;
import com.briravel.amistream.protocol.headers.Channel1Header;
import com.briravel.amistream.protocol.headers.Channel2Header;
import com.briravel.amistream.protocol.headers.ChannelHeader;
import com.briravel.amistream.protocol.headers.ChannelStateDescHeader;
import com.briravel.amistream.protocol.headers.ChannelStateHeader;
import com.briravel.amistream.protocol.headers.ChannelTypeHeader;
import com.briravel.amistream.protocol.headers.CodecOrderHeader;
import com.briravel.amistream.protocol.headers.CodecsHeader;
import com.briravel.amistream.protocol.headers.CommandHeader;
import com.briravel.amistream.protocol.headers.ConferenceHeader;
import com.briravel.amistream.protocol.headers.ConnectedLineNumHeader;
import com.briravel.amistream.protocol.headers.ContextHeader;
import com.briravel.amistream.protocol.headers.CoreCDRenabledHeader;
import com.briravel.amistream.protocol.headers.CoreHTTPenabledHeader;
import com.briravel.amistream.protocol.headers.CoreMaxCallsHeader;
import com.briravel.amistream.protocol.headers.CoreMaxFilehandlesHeader;
import com.briravel.amistream.protocol.headers.CoreMaxLoadAvgHeader;
import com.briravel.amistream.protocol.headers.CoreRealTimeEnabledHeader;
import com.briravel.amistream.protocol.headers.CoreRunGroupHeader;
import com.briravel.amistream.protocol.headers.CoreRunUserHeader;
import com.briravel.amistream.protocol.headers.CountHeader;
import com.briravel.amistream.protocol.headers.DataHeader;
import com.briravel.amistream.protocol.headers.DefaultAddrIPHeader;
import com.briravel.amistream.protocol.headers.DefaultUsernameHeader;
import com.briravel.amistream.protocol.headers.DestChannelHeader;
import com.briravel.amistream.protocol.headers.DestUniqueIDHeader;
import com.briravel.amistream.protocol.headers.DestinationChannelHeader;
import com.briravel.amistream.protocol.headers.DestinationContextHeader;
import com.briravel.amistream.protocol.headers.DestinationHeader;
import com.briravel.amistream.protocol.headers.DialStatusHeader;
import com.briravel.amistream.protocol.headers.DialStringHeader;
import com.briravel.amistream.protocol.headers.DirectionHeader;
import com.briravel.amistream.protocol.headers.DispositionHeader;
import com.briravel.amistream.protocol.headers.DomainHeader;
import com.briravel.amistream.protocol.headers.DurationHeader;
import com.briravel.amistream.protocol.headers.DynamicHeader;
import com.briravel.amistream.protocol.headers.EventHeader;
import com.briravel.amistream.protocol.headers.EventListHeader;
import com.briravel.amistream.protocol.headers.EventsHeader;
import com.briravel.amistream.protocol.headers.ExtenHeader;
import com.briravel.amistream.protocol.headers.ExtensionHeader;
import com.briravel.amistream.protocol.headers.FamilyHeader;
import com.briravel.amistream.protocol.headers.FileHeader;
import com.briravel.amistream.protocol.headers.FormatHeader;
import com.briravel.amistream.protocol.headers.FromHeader;
import com.briravel.amistream.protocol.headers.FuncHeader;
import com.briravel.amistream.protocol.headers.HintHeader;
import com.briravel.amistream.protocol.headers.IncomingLimitHeader;
import com.briravel.amistream.protocol.headers.KeyHeader;
import com.briravel.amistream.protocol.headers.LastApplicationHeader;
import com.briravel.amistream.protocol.headers.LastCallHeader;
import com.briravel.amistream.protocol.headers.LastDataHeader;
import com.briravel.amistream.protocol.headers.LineHeader;
import com.briravel.amistream.protocol.headers.LinkHeader;
import com.briravel.amistream.protocol.headers.ListItemsHeader;
import com.briravel.amistream.protocol.headers.LocationHeader;
import com.briravel.amistream.protocol.headers.LoginChanHeader;
import com.briravel.amistream.protocol.headers.LogintimeHeader;
import com.briravel.amistream.protocol.headers.MD5SecretExistHeader;
import com.briravel.amistream.protocol.headers.MOHSuggestHeader;
import com.briravel.amistream.protocol.headers.MailboxHeader;
import com.briravel.amistream.protocol.headers.MembershipHeader;
import com.briravel.amistream.protocol.headers.MessageHeader;
import com.briravel.amistream.protocol.headers.MixHeader;
import com.briravel.amistream.protocol.headers.NewMessagesHeader;
import com.briravel.amistream.protocol.headers.NewnameHeader;
import com.briravel.amistream.protocol.headers.ObjectNameHeader;
import com.briravel.amistream.protocol.headers.OldMessagesHeader;
import com.briravel.amistream.protocol.headers.OldNameHeader;
import com.briravel.amistream.protocol.headers.OutgoinglimitHeader;
import com.briravel.amistream.protocol.headers.PausedHeader;
import com.briravel.amistream.protocol.headers.PeerHeader;
import com.briravel.amistream.protocol.headers.PeerStatusHeader;
import com.briravel.amistream.protocol.headers.PenaltyHeader;
import com.briravel.amistream.protocol.headers.PickupgroupHeader;
import com.briravel.amistream.protocol.headers.PingHeader;
import com.briravel.amistream.protocol.headers.PositionHeader;
import com.briravel.amistream.protocol.headers.PriorityHeader;
import com.briravel.amistream.protocol.headers.PrivilegeHeader;
import com.briravel.amistream.protocol.headers.QueueHeader;
import com.briravel.amistream.protocol.headers.ReasonHeader;
import com.briravel.amistream.protocol.headers.RegExpireHeader;
import com.briravel.amistream.protocol.headers.RegExpiryHeader;
import com.briravel.amistream.protocol.headers.ResponseHeader;
import com.briravel.amistream.protocol.headers.RestartHeader;
import com.briravel.amistream.protocol.headers.SIPAuthInsecureHeader;
import com.briravel.amistream.protocol.headers.SIPFromDomainHeader;
import com.briravel.amistream.protocol.headers.SIPFromUserHeader;
import com.briravel.amistream.protocol.headers.SIPLastMsgHeader;
import com.briravel.amistream.protocol.headers.SIPNatSupportHeader;
import com.briravel.amistream.protocol.headers.SecondsHeader;
import com.briravel.amistream.protocol.headers.SecretExistHeader;
import com.briravel.amistream.protocol.headers.SecretHeader;
import com.briravel.amistream.protocol.headers.SequenceNumberHeader;
import com.briravel.amistream.protocol.headers.ShutdownHeader;
import com.briravel.amistream.protocol.headers.SourceHeader;
import com.briravel.amistream.protocol.headers.SrcUniqueIDHeader;
import com.briravel.amistream.protocol.headers.StartTimeHeader;
import com.briravel.amistream.protocol.headers.StateHeader;
import com.briravel.amistream.protocol.headers.StatusHeader;
import com.briravel.amistream.protocol.headers.TimeHeader;
import com.briravel.amistream.protocol.headers.TimeoutHeader;
import com.briravel.amistream.protocol.headers.TimestampHeader;
import com.briravel.amistream.protocol.headers.ToHeader;
import com.briravel.amistream.protocol.headers.UniqueIdHeader;
import com.briravel.amistream.protocol.headers.Uniqueid1Header;
import com.briravel.amistream.protocol.headers.Uniqueid2Header;
import com.briravel.amistream.protocol.headers.UserFieldHeader;
import com.briravel.amistream.protocol.headers.UserHeader;
import com.briravel.amistream.protocol.headers.UsernameHeader;
import com.briravel.amistream.protocol.headers.ValHeader;
import com.briravel.amistream.protocol.headers.ValueHeader;
import com.briravel.amistream.protocol.headers.VariableHeader;
import com.briravel.amistream.protocol.headers.VoiceMailboxHeader;
import com.briravel.amistream.protocol.headers.WaitingHeader;
import com.briravel.amistream.protocol.headers.common.Header;
import com.briravel.amistream.protocol.headers.common.TextHeader;
import com.briravel.amistream.protocol.headers.special.SpecialHeader;
import com.briravel.amistream.protocol.headers.special.SpecialWelcomeHeader;
import com.briravel.amistream.protocol.headers.special.UnknownHeader;

/**
 * AMI Headers Parser<br>
 *
 * AMI Headers can be in several formats :
 * <p><li>Standard AMI Header : NameOfTheHeader: HeaderValue
 * <li> Special AMI Header : Free format (i.e Asterisk Call Manager/1.1 )
 *
 */
public class AmiHeaderParser {

    /**
     * Returns null only for a null or zero-length argument; every other input, blank lines
     * included, yields a Header. The steps run in a fixed order: the emptiness test on the raw
     * text, then trimming, then the colon search. Example: '  Event: Hangup  ' trims to 'Event:
     * Hangup'. The colon sits at index 5, so the name is 'Event', and the value ' Hangup' trims to
     * 'Hangup'. Both are then handed to createHeader.
     */
    public static Header parse (String current_line) {
        // The test looks at the untrimmed text, so whitespace-only input is not caught here. It
        // becomes empty after trim, finds no colon, and is handed to createSpecialHeader instead
        // of returning null.
        if (current_line == null || current_line.length() == 0) return null;

        // remover quaisquer espacos em branco (inicio e fim)
        current_line = current_line.trim();

        // Encontrar primeira ocorrencia de ":"
        int delimiter_pos = current_line.indexOf(":");

        // certifica-se que existe ":" para se identificar o Header
        if ( delimiter_pos <= 0 ) {
            // nao existe ":" (ou esta no inicio), provavelmente e um Special Header
            // vamos fazer tratamento especialmente para certos headers especiais como o da mensagem de welcome.
            return createSpecialHeader(current_line);

        } else {
            // divide em duas escrito : Nome do Header, Valor
            String header_name = current_line.substring(0, delimiter_pos);
            // Splitting at the first colon keeps later colons in the value: 'ActionID: a:b' gives
            // name 'ActionID' and value ' a:b', which trims to 'a:b'. A colon at the very end
            // gives an empty value, since substring at the string's length returns an empty
            // string. The name is never trimmed on its own, so 'Event : X' passes 'Event ' with
            // its trailing space to the type lookup.
            String header_value = current_line.substring(delimiter_pos + 1);

            // remover os espacos em branco no inicio e fim do header_value
            header_value = header_value.trim();

            // dependendo do tipo de header que foi descodificado vamos fazer uma conversao
            return createHeader(header_name, header_value);
        }
    }


    /**
     * Factory para criacao de um header na base do seu tipo
     * Se o tipo nao for reconhecido pela fabrica entao deve ser retornado o tipo UnknownHeader.
     * @param headerName Nome do Header
     * @param headerValue Valor associado
     * @return Header instanciado como Subtipo de Header Comum
     */
    private static Header createHeader(String headerName, String headerValue) {
        // All mapping from name text to a constant, including how letter case and unrecognised
        // names are treated, happens inside AmiHeaderType.parse. This method only reacts to the
        // constant it gets back.
        AmiHeaderType ht = AmiHeaderType.parse(headerName);

        // Every case returns at once, so labels never fall through and their order does not
        // matter. Java rejects duplicate labels, so each constant reaches at most one constructor.
        // A constant added to AmiHeaderType without a case here still compiles and becomes an
        // UnknownHeader, so the enum and this switch must be extended together.
        switch (ht) {
            // Apart from ENDTIME, each case passes only the value to its constructor, so which
            // header a result stands for is carried by the class chosen. ACCOUNT and ACCOUNT_CODE,
            // for example, give two different classes.
            case ACCOUNT:
                return new  AccountHeader(headerValue);
            case ACCOUNT_CODE:
                return new AccountCodeHeader(headerValue);
            case ACL:
                return new AclHeader(headerValue);
            case ACTION:
                return new  ActionHeader(headerValue);
            // Values arrive exactly as trimmed by parse, so an id holding colons or inner spaces,
            // such as 'job 7:a', reaches this constructor whole.
            case ACTION_ID:
                return new ActionIdHeader(headerValue);
            case ADDRESS_PORT:
                return new AddressPortHeader(headerValue);
            case AGENT:
                return new  AgentHeader(headerValue);
            case ALARM:
                return new AlarmHeader(headerValue);
            case AMA_FLAGS:
                return new AmaFlagsHeader(headerValue);
            // A line resolving to AMI_VERSION yields AmiVersionHeader, while a version taken from
            // the colon-less welcome banner yields SpecialWelcomeHeader. A version string can
            // therefore reach callers as either type, depending on whether its line had a colon.
            case AMI_VERSION:
                return new  AmiVersionHeader(headerValue);
            case ANSWER_TIME:
                return new AnswerTimeHeader(headerValue);
            case APPEND:
                return new  AppendHeader(headerValue);
            case APPLICATION:
                return new ApplicationHeader(headerValue);
            case APP_DATA:
                return new AppDataHeader(headerValue);
            // ASTERISK_VERSION builds a third, separate class, distinct from both AmiVersionHeader
            // and the welcome banner's SpecialWelcomeHeader.
            case ASTERISK_VERSION:
                return new AsteriskVersionHeader(headerValue);
            case ASYNC:
                return new  AsyncHeader(headerValue);
            case AUTH_TYPE:
                return new AuthTypeHeader(headerValue);
            case BILLABLE_SECONDS:
                return new  BillableSecondsHeader(headerValue);
            case BRIDGE_UNIQUE_ID:
            return new BridgeUniqueIdHeader(headerValue);
            // CALLER_ID, CALLER_ID_NUM, CALLER_ID_NAME, CALLER_ID1 and CALLER_ID2 are five
            // separate constants, each built as its own class. Code looking for one of them will
            // not match lines that resolved to another.
            case CALLER_ID:
                return new  CallerIdHeader(headerValue);
            case CALLER_ID_NUM:
                return new CallerIDNumHeader(headerValue);
            case CALLER_ID_NAME:
                return new CallerIDNameHeader(headerValue);
            case CALLER_ID1:
                return new  CallerID1Header(headerValue);
            case CALLER_ID2:
                return new  CallerID2Header(headerValue);
            case CALL_GROUP:
                return new CallgroupHeader(headerValue);
            case CALLS_TAKEN:
                return new CallsTakenHeader(headerValue);
            case CAUSE:
                return new CauseHeader(headerValue);
            case CID_CALLINGPRES:
                return new CIDCallingPresHeader(headerValue);
            case CHALLENGE:
                return new ChallengeHeader(headerValue);
            case CHANNEL:
                return new  ChannelHeader(headerValue);
            case CHANNEL_STATE:
                return new ChannelStateHeader(headerValue);
            case CHANNEL_STATE_DESC:
            return new ChannelStateDescHeader(headerValue);
            case CHANNEL_TYPE:
                return new  ChannelTypeHeader(headerValue);
            // CHANNEL_1 and CHANNEL_2 resolve to classes distinct from the plain CHANNEL case
            // above.
            case CHANNEL_1:
                return new  Channel1Header(headerValue);
            case CHANNEL_2:
                return new  Channel2Header(headerValue);
            case CHAN_OBJECT_TYPE:
                return new  ChanObjectTypeHeader(headerValue);
            case CODECS:
                return new  CodecsHeader(headerValue);
            case CODEC_ORDER:
                return new CodecOrderHeader(headerValue);
            case COMMAND:
                return new  CommandHeader(headerValue);
            case CONFERENCE:
                return new  ConferenceHeader(headerValue);
            case CONTEXT:
                return new  ContextHeader(headerValue);
            case CONNECTED_LINE_NUM:
            return new ConnectedLineNumHeader(headerValue);
            case COUNT:
                return new CountHeader(headerValue);
            // Each CORE_ constant has its own class. The value is handed over as text, and this
            // parser does no conversion to a number or flag before the constructor sees it.
            case CORE_CDR_ENABLED:
                return new  CoreCDRenabledHeader(headerValue);
            case CORE_HTTP_ENABLED:
                return new  CoreHTTPenabledHeader(headerValue);
            case CORE_MAX_CALLS:
            return new CoreMaxCallsHeader(headerValue);
            case CORE_MAX_FILEHANDLES:
                return new  CoreMaxFilehandlesHeader(headerValue);
            case CORE_MAX_LOAD_AVG:
                return new  CoreMaxLoadAvgHeader(headerValue);
            case CORE_REALTIME_ENABLED:
                return new  CoreRealTimeEnabledHeader(headerValue);
            case CORE_RUN_GROUP:
                return new  CoreRunGroupHeader(headerValue);
            case CORE_RUN_USER:
                return new  CoreRunUserHeader(headerValue);
            case DATA:
                return new  DataHeader(headerValue);
            case DEFAULT_ADDR_IP:
                return new DefaultAddrIPHeader(headerValue);
            case DEFAULT_USERNAME:
                return new DefaultUsernameHeader(headerValue);
            case DESTINATION:
                return new DestinationHeader(headerValue);
            case DESTINATION_CONTEXT:
                return new DestinationContextHeader(headerValue);
            // DESTINATION_CHANNEL here and DEST_CHANNEL below yield different classes. Which one a
            // line becomes depends solely on the constant AmiHeaderType.parse returns for its
            // name.
            case DESTINATION_CHANNEL:
                return new DestinationChannelHeader(headerValue);
            case DEST_CHANNEL:
                return new DestChannelHeader(headerValue);
            case DEST_UNIQUE_ID:
                return new DestUniqueIDHeader(headerValue);
            case DIAL_STATUS:
                return new  DialStatusHeader(headerValue);
            case DIAL_STRING:
                return new DialStringHeader(headerValue);
            case DIRECTION:
                return new  DirectionHeader(headerValue);
            case DISPOSITION:
                return new  DispositionHeader(headerValue);
            case DOMAIN:
                return new  DomainHeader(headerValue);
            case DURATION:
                return new  DurationHeader(headerValue);
            case DYNAMIC:
                return new  DynamicHeader(headerValue);
            // ENDTIME has no class of its own; it must not become an EventHeader, which would be
            // taken for the event type.
            case ENDTIME:
                // Unlike every other case, the resolved constant ht is handed to the constructor
                // together with the value, instead of being implied by a dedicated class.
                return new TextHeader(ht, headerValue);
            // Only the EVENT constant builds an EventHeader, which is why ENDTIME above must stay
            // in its own branch.
            case EVENT:
                return new  EventHeader(headerValue);
            case EVENT_LIST:
                return new  EventListHeader(headerValue);
            case EVENTS:
            return new EventsHeader(headerValue);
            case EXTEN:
                return new  ExtenHeader(headerValue);
            case EXTENSION:
                return new  ExtensionHeader(headerValue);
            case FAMILY:
                return new  FamilyHeader(headerValue);
            case FILE:
                return new  FileHeader(headerValue);
            case FORMAT:
                return new FormatHeader(headerValue);
            case FROM:
                return new FromHeader(headerValue);
            case FUNC:
                return new  FuncHeader(headerValue);
            case HINT:
                return new  HintHeader(headerValue);
            case INCOMING_LIMIT:
            return new IncomingLimitHeader(headerValue);
            case KEY:
                return new KeyHeader(headerValue);
            case LAST_APPLICATION:
                return new LastApplicationHeader(headerValue);
            case LAST_CALL:
                return new  LastCallHeader(headerValue);
            case LAST_DATA:
                return new  LastDataHeader(headerValue);
            case LINK:
                return new  LinkHeader(headerValue);
            case LINE:
                return new  LineHeader(headerValue);
            case LIST_ITEMS:
                return new  ListItemsHeader(headerValue);
            case LOCATION:
                return new  LocationHeader(headerValue);
            case LOGINCHAN:
                return new  LoginChanHeader(headerValue);
            case LOGINTIME:
                return new  LogintimeHeader(headerValue);
            case MAILBOX:
                return new  MailboxHeader(headerValue);
            case MD5_SECRET_EXIST:
                return new MD5SecretExistHeader(headerValue);
            case MEMBERSHIP:
                return new MembershipHeader(headerValue);
            case MESSAGE:
                return new  MessageHeader(headerValue);
            case MIX:
                return new  MixHeader(headerValue);
            case MOH_SUGGEST:
                return new  MOHSuggestHeader(headerValue);
            case NEW_MESSAGES:
                return new NewMessagesHeader(headerValue);
            // NEWNAME and OLDNAME are built independently, each from its own line. This parser
            // sees one line at a time and does not link the two headers of one message.
            case NEWNAME:
                return new  NewnameHeader(headerValue);
            case OBJECT_NAME:
                return new  ObjectNameHeader(headerValue);
            case OLDNAME:
                return new  OldNameHeader(headerValue);
            case OLD_MESSAGES:
                return new  OldMessagesHeader(headerValue);
            case OUTGOING_LIMIT:
                return new  OutgoinglimitHeader(headerValue);
            case PAUSED:
                return new  PausedHeader(headerValue);
            case PEER:
                return new PeerHeader(headerValue);
            case PEER_STATUS:
                return new PeerStatusHeader(headerValue);
            case PENALTY:
                return new PenaltyHeader(headerValue);
            case PRIORITY:
                return new  PriorityHeader(headerValue);
            case PRIVILEGE:
                return new  PrivilegeHeader(headerValue);
            case PICKUPGROUP:
                return new PickupgroupHeader(headerValue);
            case PING:
                return new PingHeader(headerValue);
            case POSITION:
                return new PositionHeader(headerValue);
            case QUEUE:
                return new  QueueHeader(headerValue);
            case REASON:
                return new  ReasonHeader(headerValue);
            case RESPONSE:
                return new  ResponseHeader(headerValue);
            case RESTART:
                return new  RestartHeader(headerValue);
            // REG_EXPIRE and REG_EXPIRY are separate constants with separate classes, as are TIME
            // and TIMESTAMP further down.
            case REG_EXPIRE:
                return new  RegExpireHeader(headerValue);
            case REG_EXPIRY:
                return new  RegExpiryHeader(headerValue);
            case SECONDS:
                return new  SecondsHeader(headerValue);
            case SECRET:
                return new  SecretHeader(headerValue);
            case SECRET_EXIST:
                return new  SecretExistHeader(headerValue);
            // Like every case, SEQUENCE_NUMBER gets its value as a string. parse does no numeric
            // check, so a non-numeric value still reaches this constructor.
            case SEQUENCE_NUMBER:
                return new  SequenceNumberHeader(headerValue);
            case SHUTDOWN:
                return new  ShutdownHeader(headerValue);
            case SIP_AUTH_INSECURE:
            return new  SIPAuthInsecureHeader(headerValue);
            case SIP_FROM_DOMAIN:
                return new  SIPFromDomainHeader(headerValue);
            case SIP_FROM_USER:
                return new  SIPFromUserHeader(headerValue);
            case SIP_NAT_SUPPORT:
                return new SIPNatSupportHeader(headerValue);
            case SIP_LAST_MSG:
                return new SIPLastMsgHeader(headerValue);
            case SOURCE:
                return new SourceHeader(headerValue);
            case SRC_UNIQUE_ID:
                return new SrcUniqueIDHeader(headerValue);
            case START_TIME:
                return new StartTimeHeader(headerValue);
            case STATE:
                return new  StateHeader(headerValue);
            case STATUS:
                return new  StatusHeader(headerValue);
            case TO:
                return new  ToHeader(headerValue);
            case TIME:
                return new  TimeHeader(headerValue);
            case TIMEOUT:
                return new  TimeoutHeader(headerValue);
            case TIMESTAMP:
                return new  TimestampHeader(headerValue);
            // UNIQUEID, UNIQUEID_1 and UNIQUEID_2 likewise map to three distinct classes.
            case UNIQUEID:
                return new  UniqueIdHeader(headerValue);
            case UNIQUEID_1:
                return new  Uniqueid1Header(headerValue);
            case UNIQUEID_2:
                return new  Uniqueid2Header(headerValue);
            case USER:
                return new  UserHeader(headerValue);
            case USER_FIELD:
                return new UserFieldHeader(headerValue);
            case USERNAME:
                return new  UsernameHeader(headerValue);
            case VAL:
                return new  ValHeader(headerValue);
            case VARIABLE:
                return new VariableHeader(headerValue);
            case VALUE:
                return new  ValueHeader(headerValue);
            case VOICE_MAILBOX:
                return new  VoiceMailboxHeader(headerValue);
            // WAITING is the last labelled case. The switch has no default branch, so anything
            // unmatched continues to the return after the switch.
            case WAITING:
                return new  WaitingHeader(headerValue);
        }

        // Reached for any constant the switch has no case for. The raw headerName is kept exactly
        // as split from the line, untrimmed, so the original text of an unmapped header is not
        // lost. For 'Foo: bar', if Foo resolves to no handled constant, the result is
        // UnknownHeader('Foo', 'bar').
        return new UnknownHeader(headerName,headerValue);

    }


    /**
     * Identifica tipos especiais de headers e em caso de nao enconrar retorna um tipo generalizado Special
     * @param headerValue Linha completa do header especial
     * @return SpecialWelcomeHeader para a mensagem de welcome, senao SpecialHeader
     */
    private static SpecialHeader createSpecialHeader(String headerValue) {
        // Receives the whole trimmed line, not a split name and value. Lines whose first colon is
        // at index 0, such as ':x', also arrive here with that colon still included. Recognising
        // the banner and extracting its version are both delegated to
        // ProtocolDefinitions.WelcomeMessage.
        if ( ProtocolDefinitions.WelcomeMessage.isAsteriskWelcomeMessage(headerValue) ) {
            // grab the actual version
            String ami_version = ProtocolDefinitions.WelcomeMessage.getAsteriskVersion(headerValue);
            // Only the extracted version is passed on, and the rest of the banner text is not
            // handed to the new object. Because this method returns SpecialHeader,
            // SpecialWelcomeHeader must be a subtype of it.
            return new SpecialWelcomeHeader(ami_version);
        }

        // Any other line without a usable colon keeps its full trimmed text, so callers can still
        // inspect free-form output that is neither a name and value pair nor the welcome banner.
        return new SpecialHeader(headerValue);
    }


}
