/*
 * Declares one parse operation that returns an untyped result or throws any exception.
 */
package com.belrevex.util;

public interface PlistParser {
    public Object parse() throws Exception;
}
