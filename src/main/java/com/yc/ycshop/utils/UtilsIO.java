package com.yc.ycshop.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilsIO {

    /**
     * Private so the class is used only through its static methods.
     */
    private UtilsIO() {

    }

    /**
     * Pipes everything from the source to the destination. This is happening in the same thread, so basically
     * this is a convenience method.
     *
     * @param source      input stream
     * @param destination outputStream
     * @throws IOException Throws when there are I/O problems
     */
    public static void copy(InputStream source, OutputStream destination) throws IOException {
        if (!(source instanceof BufferedInputStream)) {
            source = new BufferedInputStream(source);
        }
        if (!(destination instanceof BufferedOutputStream)) {
            destination = new BufferedOutputStream(destination);
        }
        byte[] buffer = new byte[1024];
        int read;
        while ((read = source.read( buffer)) != -1) {
            destination.write(buffer, 0, read);
        }
        destination.flush();
    }
}
