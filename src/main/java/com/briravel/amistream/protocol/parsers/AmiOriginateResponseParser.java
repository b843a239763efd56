/*
 * Maps the text of an AMI originate response to a refusal reason: one exact message becomes
 * EXTENSION_DOES_NOT_EXIST and any other text becomes OTHER.
 */
package com.briravel.amistream.protocol.parsers;

import com.briravel.amistream.conf.OiginateRefuseReasonType;
import com.briravel.amistream.protocol.messages.responses.AmiResponse;

public class AmiOriginateResponseParser {

    public static OiginateRefuseReasonType parse(AmiResponse response) {
        OiginateRefuseReasonType type;
        String message = response.getMessage();
       
        // The switch compares the whole string with case, so a missing period gives OTHER, and a
        // null message throws NullPointerException.
        switch (message) {
            case "Extension does not exist.":
                type = OiginateRefuseReasonType.EXTENSION_DOES_NOT_EXIST;
                break;
            
        
            default:
                type = OiginateRefuseReasonType.OTHER; 
        }

        return type;
    }
    
}
