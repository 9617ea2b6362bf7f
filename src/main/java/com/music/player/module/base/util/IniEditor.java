package com.music.player.module.base.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an INI file ("[section]" headers, "key=value" lines, ';' or '#' comments), as a .pls
 * playlist is written. Section and key names are matched without regard to case.
 */
public class IniEditor {

    private final Map<String, Map<String, String>> sections = new HashMap<>();

    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        Map<String, String> current = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim().toLowerCase(Locale.ENGLISH);
                current = sections.get(name);
                if (current == null) {
                    current = new HashMap<>();
                    sections.put(name, current);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (current == null || eq <= 0) {
                continue;
            }
            current.put(line.substring(0, eq).trim().toLowerCase(Locale.ENGLISH), line.substring(eq + 1).trim());
        }
    }

    /** The value of key in section, or null when either is missing. */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section.toLowerCase(Locale.ENGLISH));
        return values == null ? null : values.get(key.toLowerCase(Locale.ENGLISH));
    }
}
