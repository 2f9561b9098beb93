/*
 * Callback that receives decoded output as a byte buffer plus a length.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

import java.nio.ByteBuffer;

public interface NativeDecoderListener {

    void onDataDecoded(ByteBuffer buffer, int length);

}
