/*
 * Caches SWT fonts so that each combination of name, height and style is built once and then
 * shared. Two caches are kept: one for fonts made on the current display and one map per device.
 * dispose releases the fonts in both.
 */
package com.briraria.common.ui.util;

import java.util.HashMap;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * 保存字形
 *
 */
public class FontUtil {
    /**
     * Keyed by "name;height;style", e.g. "Arial;10;1", and holds fonts made on
     * Display.getCurrent().
     */
    private static HashMap<String, Font> fontCache = new HashMap<String, Font>();
    private static HashMap<Device, HashMap<String, Font>> fontCaches = new HashMap<Device, HashMap<String, Font>>();

    public static Font getFont(String name, int height, int style) {
        // The int height gives keys like "Arial;10;1". getFont(FontData) writes a float height
        // such as "Arial;10.0;1", so these two overloads never share an entry.
        String fontName = new StringBuilder(String.valueOf(name)).append(";").append(height)
                .append(";").append(style).toString();
        Font font = fontCache.get(fontName);
        if (font == null) {
            FontData fd = new FontData(name, height, style);
            // Display.getCurrent() returns null on a thread that has no display.
            font = new Font(Display.getCurrent(), fd);
            fontCache.put(fontName, font);
        }
        return font;
    }

    public static Font getFont(FontData fd) {
        String name = fd.getName();
        float height = fd.height;
        int style = fd.getStyle();
        String fontName = new StringBuilder(String.valueOf(name)).append(";").append(height)
                .append(";").append(style).toString();
        Font font = fontCache.get(fontName);
        if (font == null) {
            font = new Font(Display.getCurrent(), fd);
            fontCache.put(fontName, font);
        }
        return font;
    }

    public static Font getFont(Device device, FontData[] fds) {
        // This local map shadows the static field of the same name, so fonts here are cached per
        // device, apart from the single-display cache.
        HashMap<String, Font> fontCache = fontCaches.get(device);
        if (fontCache == null) {
            fontCache = new HashMap<String, Font>();
            fontCaches.put(device, fontCache);
        }
        // Only the first FontData is used; a null array or a null first element gives null, after
        // the device's map has already been created.
        if (fds == null) return null;
        FontData fd = fds[0];
        if (fd == null) return null;
        String name = fd.getName();
        float height = fd.height;
        int style = fd.getStyle();
        String fontName = new StringBuilder(String.valueOf(name)).append(";").append(height)
                .append(";").append(style).toString();
        Font font = fontCache.get(fontName);
        if (font == null) {
            font = new Font(device, fd);
            fontCache.put(fontName, font);
        }
        return font;
    }

    /**
     * Disposes every font in both caches, after which those cached Font objects can no longer be
     * drawn with.
     */
    public static void dispose() {
        for (Font f : fontCache.values()) {
            f.dispose();
        }
        for (HashMap<String, Font> fc : fontCaches.values()) {
            for (Font f : fc.values()) {
                f.dispose();
            }
        }
    }
}
