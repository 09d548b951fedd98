/*
 * ContextAware base whose package-private openStream opens a named input stream and may throw
 * IOException.
 */
package com.draveno.wooltasia.common.context;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamProvider extends ContextAware {

    public StreamProvider(AppContext core) {
        super(core);
    }

    abstract InputStream openStream(String filename) throws IOException;
}
