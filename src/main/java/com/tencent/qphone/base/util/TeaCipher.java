/*
 * Public wrapper that forwards encrypt and both decrypt forms to a TeaCipherImpl owned by each
 * instance, whose fields hold per-call state.
 */
package com.tencent.qphone.base.util;

public class TeaCipher {
    TeaCipherImpl impl;

    public TeaCipher() {
        this.impl = new TeaCipherImpl();
    }

    /**
     * Arguments are data, offset, length and key; a null result means the input failed the
     * decryption checks.
     */
    public byte[] decrypt(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2) {
        return this.impl.decrypt(paramArrayOfByte1, paramInt1, paramInt2, paramArrayOfByte2);
    }

    public byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        return this.impl.decrypt(paramArrayOfByte1, paramArrayOfByte2);
    }

    public byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        return this.impl.encrypt(paramArrayOfByte1, paramArrayOfByte2);
    }
}
