/*
 * Jackson deserializer that reads any JSON value as text and returns true when
 * Boolean.parseBoolean accepts it, or when the text contains '@' and ends in '1'; all other text
 * gives false.
 */
package com.garvoria.ob.connect.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class ASTBooleanDeserializer extends JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        ObjectCodec codec = jp.getCodec();
        JsonNode node = codec.readTree(jp);
        
        String nodeStr = node.asText();
        Boolean b = Boolean.parseBoolean(nodeStr);
        
        // The contains test runs first, so empty text never reaches charAt. For example, "TRUE"
        // and "a@1" give true, while "1" gives false.
        if (nodeStr.contains("@") && nodeStr.charAt(nodeStr.length()-1) == '1')
            b = Boolean.TRUE;
        
        return b;
    }
}
