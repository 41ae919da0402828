/*
 * Bundles one Registration_Event and one Email_Activate_Event as embedded messages in fields 1 and
 * 2 of a protobuf message. serialize passes both held references every time. deserialize builds a
 * new object for whichever field arrives and fills it from the stream.
 */
package com.belrevex.sango.model.proto;

import com.ponderingpanda.protobuf.CodedInputStream;
import com.ponderingpanda.protobuf.CodedOutputStream;
import com.ponderingpanda.protobuf.EncodingException;
import com.ponderingpanda.protobuf.Message;
import com.ponderingpanda.protobuf.ProtoUtil;

import java.io.IOException;

public class RegistrationEvents implements Message {

    protected Registration_Event registrationEvent;
    protected Email_Activate_Event emailActivateEvent;

    public Registration_Event getRegistrationEvent() {
        return this.registrationEvent;
    }

    public void setRegistrationEvent(Registration_Event registrationEvent) {
        this.registrationEvent = registrationEvent;
    }

    public Email_Activate_Event getEmailActivateEvent() {
        return this.emailActivateEvent;
    }

    public void setEmailActivateEvent(Email_Activate_Event emailActivateEvent) {
        this.emailActivateEvent = emailActivateEvent;
    }

    @Override
    public final void serialize(CodedOutputStream output) throws IOException {
        // Both references are passed to writeMessage as held; they stay null until set or read.
        output.writeMessage(1, this.registrationEvent);

        output.writeMessage(2, this.emailActivateEvent);
    }

    @Override
    public final void deserialize(CodedInputStream input) throws IOException {
        while (true) {
            var tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                // Tag 10 is field 1 and tag 18 is field 2, each with wire type 2 for a
                // length-delimited embedded message. A repeat of either tag replaces the earlier
                // object with a new one.
                case 10:
                    this.registrationEvent = new Registration_Event();
                    input.readMessage(this.registrationEvent);
                    continue;
                case 18:
                    this.emailActivateEvent = new Email_Activate_Event();
                    input.readMessage(this.emailActivateEvent);
                    continue;
            }

            input.skipTag(tag);
        }
    }

    /**
     * Starts from a new object so an event absent from the bytes stays null.
     */
    public static RegistrationEvents fromBytes(byte[] byteArray) throws EncodingException {
        var result = new RegistrationEvents();
        ProtoUtil.messageFromBytes(byteArray, result);
        return result;
    }

    public byte[] toBytes() throws EncodingException {
        return ProtoUtil.messageToBytes(this);
    }
}
