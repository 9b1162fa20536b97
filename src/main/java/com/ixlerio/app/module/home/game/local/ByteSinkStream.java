/*
 * Output sink for 7-Zip-JBinding extraction that drops every chunk it gets and fails on null or
 * empty data.
 */
package com.ixlerio.app.module.home.game.local;

import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * 丢弃解压出的数据，空数据时报错
 */
public final class ByteSinkStream implements ISequentialOutStream {
    @Override
    public final int write(byte[] b) throws SevenZipException {
        if (b == null || b.length == 0) {
            throw new SevenZipException("null data");
        }
        // Returning the full length reports every byte as accepted.
        return b.length;
    }
}
