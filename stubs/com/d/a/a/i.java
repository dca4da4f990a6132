package com.d.a.a;

import java.util.LinkedHashMap;

/** Stand-in for an obfuscated request-parameters type (not served): name/value pairs of a request. */
public class i extends LinkedHashMap<String, String> {
}
