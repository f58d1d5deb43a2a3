/*
 * Contract for a schema that decodes an object from a Decoder, writes an object to an Encoder, and
 * supplies a Descriptor.
 */
package app.schema;

import app.model.Descriptor;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.encoding.Encoder;

public interface MessageSchema {
    Descriptor getUnknownFields();

    Object parseFrom(Decoder decoder);

    void writeField(Encoder encoder, Object obj);
}
