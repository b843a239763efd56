/*
 * Drives the AMI login handshake as a state machine and reports whether the connection ended up
 * logged in. After the welcome message, it sends a Challenge action. It answers the challenge with
 * a Login action carrying a key built from the challenge and the password. It then waits for the
 * FullyBooted and successful-auth events before sending CoreSettings to read the AMI and Asterisk
 * versions. Events set two flags in any non-final state, while the current state decides how each
 * message is handled. One timer covers both the boot-event wait and the CoreSettings wait, and its
 * expiry moves the login forward instead of failing it.
 */
package com.briravel.amistream.connection.client.transaction;

import com.briravel.amistream.conf.ClientConfiguration;
import com.briravel.amistream.connection.client.AmiClientConnection;
import com.briravel.amistream.connection.client.ClientConnection;
import com.briravel.amistream.connection.client.ClientConnectionParameters;
import com.briravel.amistream.connection.client.ClientConnectionProcessor;
import com.briravel.amistream.connection.client.ClientTransactionProcessor;
import com.briravel.amistream.protocol.conf.AmiEventType;
import com.briravel.amistream.protocol.conf.AmiHeaderType;
import com.briravel.amistream.protocol.conf.AmiVersion;
import com.briravel.amistream.protocol.conf.AsteriskVersion;
import com.briravel.amistream.protocol.conf.ProtocolDefinitions;
import com.briravel.amistream.protocol.factories.ActionFactory;
import com.briravel.amistream.protocol.headers.AmiVersionHeader;
import com.briravel.amistream.protocol.headers.AsteriskVersionHeader;
import com.briravel.amistream.protocol.headers.ChallengeHeader;
import com.briravel.amistream.protocol.messages.AmiMessage;
import com.briravel.amistream.protocol.messages.actions.AmiAction;
import com.briravel.amistream.protocol.messages.events.AmiEvent;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;
import com.briravel.amistream.protocol.messages.special.AmiMsgSpecial;
import com.briravel.amistream.utils.AmiHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginTransaction extends ClientAmiTransaction
{
    //--------------------------------------------------------------------------------
    protected static final Logger log = LoggerFactory.getLogger(LoginTransaction.class);
    //--------------------------------------------------------------------------------
    private enum LoginStates
    {
        /**
         * States follow the order of the handshake; isFinal treats the last three as final, and
         * once one of them is reached, incoming messages are ignored.
         */
        WAITING_WELCOME,
        WAITING_CHALLENGE,
        WAITING_AUTH_RESPONSE,
        WAITING_FOR_BOOT_EVENTS,
        WAITING_FOR_CORE_SETTINGS_RESPONSE,
        CONNECTED,
        AUTH_FAILED,
        ERROR;

        boolean isFinal()
        {
            return this == CONNECTED || this == AUTH_FAILED || this == ERROR;
        }
    }
    //--------------------------------------------------------------------------------
    private volatile LoginStates state;
    /**
     * Deadline in epoch milliseconds, shared by the boot-event wait and the CoreSettings wait; 0
     * means disarmed, which is also its starting value.
     */
    private volatile long responseAwaitingTimer;
    /**
     * Set from events seen in any non-final state, including events that arrive before the login
     * response.
     */
    private boolean gotFullyBootedEvent;
    private boolean gotSuccessfulAuthEvent;
    /**
     * Stays null when the CoreSettings response lacks the header or never arrives with success.
     */
    private AmiVersion amiVersion;
    private AsteriskVersion asteriskVersion;
    /**
     * Message text of a refused login response; null when the login was not refused or the refusal
     * carried no message.
     */
    private String amiRefuseReason;
    private ClientConnectionParameters parameters;
    private AmiClientConnection amiConnection;
    private ClientConnectionProcessor connectionProcessor;
    //--------------------------------------------------------------------------------
    public LoginTransaction(
            ClientConnection clientConnection,
            AmiClientConnection amiConnection,
            ClientConnectionProcessor connectionProcessor)
    {
        super(clientConnection);
        parameters = clientConnection.getConnectionParameters();
        this.amiConnection = amiConnection;
        this.connectionProcessor = connectionProcessor;
        // Replaces the inherited processor, so start, message, stop, update and send handling
        // follow the login state machine.
        this.processor = new LoginTransactionProcessor(this);
    }
    //--------------------------------------------------------------------------------
    public boolean isGotFullyBootedEvent()
    {
        return gotFullyBootedEvent;
    }
    //--------------------------------------------------------------------------------
    public boolean isGotSuccessfulAuthEvent()
    {
        return gotSuccessfulAuthEvent;
    }
    //--------------------------------------------------------------------------------
    public AmiVersion getAmiVersion()
    {
        return amiVersion;
    }
    //--------------------------------------------------------------------------------
    public AsteriskVersion asteriskVersion()
    {
        return asteriskVersion;
    }
    //--------------------------------------------------------------------------------
    public String amiRefuseReason()
    {
        return amiRefuseReason;
    }
    //--------------------------------------------------------------------------------
    @Override
    public boolean isResultOK()
    {
        // Only CONNECTED counts as success, so execute returns true only for a completed login.
        return state == LoginStates.CONNECTED;
    }
    //--------------------------------------------------------------------------------
    public boolean isAuthFailed()
    {
        return state == LoginStates.AUTH_FAILED;
    }
    //--------------------------------------------------------------------------------
    public boolean isError()
    {
        return state == LoginStates.ERROR;
    }
    //--------------------------------------------------------------------------------
    private static class LoginTransactionProcessor extends ClientTransactionProcessor
    {
        private LoginTransaction transaction;
        //----------------------------------------------------------------------------
        LoginTransactionProcessor(LoginTransaction transaction)
        {
            super(transaction);
            this.transaction = transaction;
        }
        //----------------------------------------------------------------------------
        @Override
        public void processStart()
        {
            // Registers this transaction through the transactions table's setShadingTransaction.
            // No action is sent here, because the first step waits for the welcome message.
            getTransactionManager().getTransactionsTable().setShadingTransaction(transaction);
            transaction.state = LoginStates.WAITING_WELCOME;
        }

        //----------------------------------------------------------------------------
        @Override
        public void processMessage(AmiMessage amiMessage)
        {
            // Messages arriving after a final state are dropped, so late responses cannot change
            // the outcome.
            if (transaction.state.isFinal())
                return;
            // Flags are recorded before dispatch and independently of the state, so boot events
            // that arrive during the challenge or auth steps still count later.
            if (amiMessage instanceof AmiEvent)
            {
                AmiEvent event = (AmiEvent)amiMessage;
                if (event.eventType() == AmiEventType.FULLY_BOOTED)
                    transaction.gotFullyBootedEvent = true;
                if (event.eventType() == AmiEventType.SUCCESSFUL_AUTH)
                    transaction.gotSuccessfulAuthEvent = true;
            }
            switch (transaction.state)
            {
            case WAITING_WELCOME:
                processState_Welcome(amiMessage);
                break;
            case WAITING_CHALLENGE:
                processState_WaitingForChallenge(amiMessage);
                break;
            case WAITING_AUTH_RESPONSE:
                processState_WaitingForAuthResponse(amiMessage);
                break;
            case WAITING_FOR_BOOT_EVENTS:
                // The message itself is not passed on; only the flags set above matter in this
                // state.
                processState_WaitingForBootEvents();
                break;
            case WAITING_FOR_CORE_SETTINGS_RESPONSE:
                processState_WaitingForCoreSettings_response(amiMessage);
                break;
            case CONNECTED:
                stop();
                break;
            default:
                processError();
            }
        }
        //----------------------------------------------------------------------------
        @Override
        public void onStop()
        {
            // A stop that leaves the login short of a final state marks it ERROR, so isResultOK
            // and isError give consistent answers afterwards.
            if (!transaction.state.isFinal())
            {
                transaction.state = LoginStates.ERROR;
            }
        }
        //----------------------------------------------------------------------------
        private void processState_Welcome(AmiMessage amiMessage)
        {
            // Only an AmiMsgSpecial can be the welcome; any other message type goes to the
            // unexpected-message handling, and the state does not advance.
            if (!(amiMessage instanceof AmiMsgSpecial))
            {
                super.processUnexpectedMessage(amiMessage);
                return;
            }
            AmiMsgSpecial message = (AmiMsgSpecial)amiMessage;
            if (!message.isWelcomeMessage())
            {
                processUnexpectedMessage(amiMessage);
                return;
            }
            log.debug("Connecting to Asterisk AMI server v." +
                    message.getWelcomeHeader().getAmiVersion());
            // The challenge carries the transaction id as its action id, as does every action this
            // processor sends.
            AmiAction challengeAction =
                    ActionFactory.createChallengeAction(transaction.getId().getValue());
            send(challengeAction);
            transaction.state = LoginStates.WAITING_CHALLENGE;
        }

        //----------------------------------------------------------------------------
        private void processState_WaitingForChallenge(AmiMessage amiMessage)
        {
            if (!(amiMessage instanceof AmiResponse))
            {
                processUnexpectedMessage(amiMessage);
                return;
            }
            AmiResponse message = (AmiResponse)amiMessage;
            // The response must be successful and carry a Challenge header; otherwise it is
            // handled as unexpected, and the state stays WAITING_CHALLENGE.
            if (!message.isSuccessResponse() || !message.containsHeader(AmiHeaderType.CHALLENGE))
            {
                processUnexpectedMessage(amiMessage);
                return;
            }
            String login = transaction.parameters.getLogin();
            String password = transaction.parameters.getPassword();
            ChallengeHeader challengeHeader = (ChallengeHeader)message.getHeader(AmiHeaderType.CHALLENGE);
            String challenge = challengeHeader.getValue();
            // Only the derived key goes into the Login action; the password itself is not passed
            // to the factory.
            String authChecksum = AmiHelper.buildAuthorizationKey(challenge, password);
            AmiAction loginAction =
                    ActionFactory.createLoginAction(transaction.getId().getValue(), login, authChecksum);
            send(loginAction);
            transaction.state = LoginStates.WAITING_AUTH_RESPONSE;
        }
        //----------------------------------------------------------------------------
        private void processState_WaitingForAuthResponse(AmiMessage amiMessage)
        {
            if (!(amiMessage instanceof AmiResponse))
            {
                processUnexpectedMessage(amiMessage);
                return;
            }
            AmiResponse response = (AmiResponse)amiMessage;
            if (!response.isSuccessResponse())
            {
                // A refusal whose message ProtocolDefinitions recognises as an authentication
                // failure ends in AUTH_FAILED. A refusal with any other message, or with no
                // message, goes to unexpected-message handling instead, though amiRefuseReason is
                // still kept when a message was present.
                if (response.hasMessage())
                {
                    transaction.amiRefuseReason = response.getMessage();
                    if (ProtocolDefinitions.Login.isAuthFailedResponse(transaction.amiRefuseReason))
                    {
                        transaction.state = LoginStates.AUTH_FAILED;
                        stop();
                        return;
                    }
                }
                processUnexpectedMessage(amiMessage);
                return;
            }
            // Wait up to 30 seconds for the boot events before requesting core settings
            transaction.responseAwaitingTimer = System.currentTimeMillis() + ClientConfiguration.BOOT_EVENTS_TIMEOUT;
            // With the auth response at time A and a boot timeout T, the deadline armed just above
            // is A + T. The flags are checked only when a later message arrives, so if both events
            // came earlier, the login waits for the next message or for that deadline.
            transaction.state = LoginStates.WAITING_FOR_BOOT_EVENTS;
        }
        //----------------------------------------------------------------------------
        private void processState_WaitingForBootEvents()
        {
            // Both flags are required; if either is missing, the state is left unchanged.
            if (!transaction.gotFullyBootedEvent)
                return;
            if (!transaction.gotSuccessfulAuthEvent)
                return;
            // The deadline armed after authentication is kept, so the CoreSettings wait ends at
            // that same deadline. Example: with a deadline of 31000 and both events in by 2000,
            // CoreSettings is sent at that point; with no success response by 31000, the login
            // completes without versions.
            requestForCoreSettings();
        }
        //----------------------------------------------------------------------------
        private void requestForCoreSettings()
        {
            // Both the message path and processUpdate can call this. Under the lock on the
            // processor, a second call finds the state already set and sends nothing.
            synchronized (this)
            {
                if (transaction.state == LoginStates.WAITING_FOR_CORE_SETTINGS_RESPONSE)
                    return;
                AmiAction action =
                        ActionFactory.createCoreSettingsAction(transaction.getId().getValue());
                send(action);
                transaction.state = LoginStates.WAITING_FOR_CORE_SETTINGS_RESPONSE;
            }
        }
        //----------------------------------------------------------------------------
        private void processState_WaitingForCoreSettings_response(AmiMessage amiMessage)
        {
            // Non-responses and failed responses are ignored: the state stays as it is, and the
            // pending deadline then completes the login.
            if (!(amiMessage instanceof AmiResponse))
                return;
            AmiResponse response = (AmiResponse)amiMessage;
            if (!response.isSuccessResponse())
                return;
            AmiVersionHeader amiVersionHeader =
                    response.getHeader(AmiHeaderType.AMI_VERSION, AmiVersionHeader.class);
            // Each version is optional: a missing header leaves the field null without failing the
            // login.
            if (amiVersionHeader != null)
                transaction.amiVersion = amiVersionHeader.getVersion();
            AsteriskVersionHeader asteriskVersionHeader =
                    response.getHeader(AmiHeaderType.ASTERISK_VERSION, AsteriskVersionHeader.class);
            if (asteriskVersionHeader != null)
                transaction.asteriskVersion = asteriskVersionHeader.getVersion();
            processLoginCompleted();
        }
        //----------------------------------------------------------------------------
        private void processLoginCompleted()
        {
            // CONNECTED is set before stop, so onStop sees a final state and does not overwrite it
            // with ERROR.
            transaction.state = LoginStates.CONNECTED;
            stop();
        }
        //----------------------------------------------------------------------------
        @Override
        public void processUpdate(long ms)
        {
            super.processUpdate(ms);

            // Disarmed, so there is nothing to do.
            if (transaction.responseAwaitingTimer == 0)
                return;
            if (ms < transaction.responseAwaitingTimer)
                return;
            log.debug("Response awaiting timer is fired");

            // Boot events timed out: request core settings anyway and wait one action response
            // timeout for the answer.
            if (transaction.state == LoginStates.WAITING_FOR_BOOT_EVENTS)
            {
                // Example: the boot wait expires at ms 31000 with an action response timeout of
                // 5000, so the new deadline is 36000, measured from this update rather than from
                // the original arming.
                transaction.responseAwaitingTimer = ms + transaction.parameters.getActionResponseTimeout();
                requestForCoreSettings();
                return;
            }
            // Core settings got no success response in time: the login completes without them.
            if (transaction.state == LoginStates.WAITING_FOR_CORE_SETTINGS_RESPONSE)
            {
                // Disarmed before completing, so the timer cannot fire a second time.
                transaction.responseAwaitingTimer = 0;
                processLoginCompleted();
                return;
            }
            // Reached when the deadline passes in any other state; only a warning is logged, and
            // the timer is left set.
            log.warn(String.format("%s: Response awaiting timer is fired but the corresponding " +
                    "status not found to continue processing [current status is '%s'], ",
                    transaction.getName(), transaction.state.name()));
        }
        //----------------------------------------------------------------------------
        @Override
        protected void processError()
        {
            // Runs the inherited error handling first, then forces the ERROR state.
            super.processError();
            transaction.state = LoginStates.ERROR;
        }
        //----------------------------------------------------------------------------
        @Override
        protected void send(AmiMessage amiMessage)
        {
            // Every message of the login goes out through the given connection processor and AMI
            // connection instead of the inherited send.
            transaction.connectionProcessor.processOutgoingMessage(
                    amiMessage, transaction.amiConnection);
        }
        //----------------------------------------------------------------------------
    }
    //--------------------------------------------------------------------------------
}
