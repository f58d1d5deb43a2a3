package app.schema;

import app.model.Descriptor;

import decoding.Decoder;

import encoding.Encoder;

/**
 * Reads and writes one message type through a decoder and an encoder.
 */
public interface MessageSchema {
    Descriptor getUnknownFields();

    Object parseFrom(Decoder decoder);

    void writeField(Encoder encoder, Object obj);
}
