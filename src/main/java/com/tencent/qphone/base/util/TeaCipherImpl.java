/*
 * Encrypts and decrypts byte arrays with a 16-round TEA block function whose key is read as four
 * big-endian 32-bit words, chaining each block to the one before. Encrypt writes a header byte
 * whose low three bits give a pad count, then that many random bytes, two random salt bytes, the
 * plaintext and seven zero bytes, filling whole 8-byte blocks. Decrypt reads the same layout back
 * and checks the zero tail. Bytes stream through xorBlock or prevBlock, and flushBlock or
 * readBlock runs at each 8-byte boundary.
 */
package com.tencent.qphone.base.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

class TeaCipherImpl {
    /**
     * Cursors and buffers shared by encrypt, decrypt and their helpers; each call resets them, so
     * one call must finish before another starts on the same instance.
     */
    private boolean firstBlock = true;
    private byte[] key;
    private byte[] outBuf;
    private int outOffset;
    private int plainLen;
    private byte[] prevBlock;
    private int prevOffset;
    /**
     * SecureRandom supplies the header bits and the pad and salt bytes, so equal inputs give
     * different ciphertexts.
     */
    private Random random = new SecureRandom();
    private int round;
    private byte[] xorBlock;
    private int blockPos;

    /**
     * Packs up to eight bytes big-endian into a long, capping a count over 8 at 8; e.g. 01 02 03
     * 04 gives 0x01020304. With four bytes or fewer the final fold changes nothing, because l >>>
     * 32 is zero.
     */
    private static long bytesToLong(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        int i2 = paramInt2 > 8 ? paramInt1 + 8 : paramInt1 + paramInt2;
        long l = 0L;
        for (int i1 = paramInt1; i1 < i2; i1++)
            l = l << 8 | paramArrayOfByte[i1] & 0xFF;
        return 0xFFFFFFFFL & l | l >>> 32;
    }

    /**
     * Decrypts length bytes of data from offset. It returns null on bad bounds, on a length that
     * is under 16 or not a multiple of 8, on a pad count that leaves no room, on a failed decipher
     * or on a nonzero tail. The key needs at least 16 bytes.
     */
    protected byte[] decrypt(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, byte[] paramArrayOfByte2) {
        if ((paramArrayOfByte1 == null) || (paramInt1 < 0) || (paramInt2 < 0) || (paramInt1 > paramArrayOfByte1.length - paramInt2))
            return null;
        this.prevOffset = 0;
        this.outOffset = 0;
        this.key = paramArrayOfByte2;
        // An all-zero buffer read as the previous ciphertext of the first block, matching
        // encrypt's zero chaining for block one; it is replaced by the real input after the first
        // readBlock.
        byte[] arrayOfByte1 = new byte[paramInt1 + 8];
        if ((paramInt2 % 8 != 0) || (paramInt2 < 16))
            return null;
        this.prevBlock = decipher(paramArrayOfByte1, paramInt1);
        this.blockPos = (this.prevBlock[0] & 0x7);
        // The plaintext length is the total minus the pad and ten fixed bytes (header, two salt,
        // seven zero): 16 bytes with pad 1 leave 5, while pad 7 leaves -1 and returns null.
        int i1 = paramInt2 - this.blockPos - 10;
        if (i1 < 0)
            return null;
        for (int i2 = paramInt1; i2 < arrayOfByte1.length; i2++)
            arrayOfByte1[i2] = 0;
        this.outBuf = new byte[i1];
        this.prevOffset = 0;
        this.outOffset = 8;
        this.plainLen = 8;
        // Steps past the header byte and the pad bytes to the first salt byte.
        this.blockPos++;
        // skip the two random salt bytes
        this.round = 1;
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.blockPos++;
                this.round++;
            }
            if (this.blockPos == 8) {
                if (!readBlock(paramArrayOfByte1, paramInt1, paramInt2))
                    return null;
                arrayOfByte1 = paramArrayOfByte1;
            }
        }
        int i3 = 0;
        while (i1 != 0) {
            if (this.blockPos < 8) {
                // Each plain byte is the chained value in prevBlock XORed with the previous
                // block's ciphertext at the same position.
                this.outBuf[i3] = ((byte) (arrayOfByte1[this.prevOffset + paramInt1 + this.blockPos] ^ this.prevBlock[this.blockPos]));
                i3++;
                i1--;
                this.blockPos++;
            }
            if (this.blockPos == 8) {
                // Before the next block is read, the block just finished becomes the previous
                // ciphertext for the XOR above.
                this.prevOffset = this.outOffset - 8;
                if (!readBlock(paramArrayOfByte1, paramInt1, paramInt2))
                    return null;
                arrayOfByte1 = paramArrayOfByte1;
            }
        }
        // the trailing seven padding bytes must all be zero
        this.round = 1;
        while (this.round < 8) {
            if (this.blockPos < 8) {
                if ((arrayOfByte1[this.prevOffset + paramInt1 + this.blockPos] ^ this.prevBlock[this.blockPos]) != 0)
                    return null;
                this.blockPos++;
            }
            if (this.blockPos == 8) {
                this.prevOffset = this.outOffset;
                if (!readBlock(paramArrayOfByte1, paramInt1, paramInt2))
                    return null;
                arrayOfByte1 = paramArrayOfByte1;
            }
            this.round++;
        }
        return this.outBuf;
    }

    /**
     * Whole-array form; a null data array throws NullPointerException here instead of returning
     * null.
     */
    protected byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        return decrypt(paramArrayOfByte1, 0, paramArrayOfByte1.length, paramArrayOfByte2);
    }

    /**
     * The output length is the plaintext length plus the pad plus ten, which is always a multiple
     * of 8.
     */
    private byte[] encrypt(byte[] paramArrayOfByte1, int paramInt, int paramInt2, byte[] paramArrayOfByte2) {
        this.xorBlock = new byte[8];
        this.prevBlock = new byte[8];
        this.blockPos = 1;
        this.round = 0;
        this.prevOffset = 0;
        this.outOffset = 0;
        this.key = paramArrayOfByte2;
        this.firstBlock = true;
        // The pad count makes the total a multiple of 8: for 5 bytes, (5 + 10) % 8 = 7, so pad = 1
        // and the output is 16 bytes; when n + 10 is already a multiple of 8, the pad stays 0.
        this.blockPos = ((paramInt2 + 10) % 8);
        if (this.blockPos != 0)
            this.blockPos = (8 - this.blockPos);
        this.outBuf = new byte[this.blockPos + paramInt2 + 10];
        // The header keeps five random high bits and stores the pad count in the low three, where
        // decrypt reads it back.
        this.xorBlock[0] = ((byte) (nextRandomInt() & 0xF8 | this.blockPos));
        for (int i1 = 1; i1 <= this.blockPos; i1++)
            this.xorBlock[i1] = ((byte) (nextRandomInt() & 0xFF));
        this.blockPos++;
        for (int i2 = 0; i2 < 8; i2++)
            this.prevBlock[i2] = 0;
        // two random salt bytes
        this.round = 1;
        while (this.round <= 2) {
            if (this.blockPos < 8) {
                this.xorBlock[this.blockPos++] = ((byte) (nextRandomInt() & 0xFF));
                this.round++;
            }
            // Checked on every pass, so when the header and pad already fill the block (pad 7),
            // the first pass only flushes before any salt byte is written.
            if (this.blockPos == 8)
                flushBlock();
        }
        while (paramInt2 > 0) {
            if (this.blockPos < 8) {
                this.xorBlock[this.blockPos++] = paramArrayOfByte1[paramInt];
                paramInt2--;
                paramInt++;
            }
            if (this.blockPos == 8)
                flushBlock();
        }
        // seven zero bytes of trailing padding
        this.round = 1;
        while (this.round <= 7) {
            if (this.blockPos < 8) {
                this.xorBlock[this.blockPos++] = 0;
                this.round++;
            }
            if (this.blockPos == 8)
                flushBlock();
        }
        return this.outBuf;
    }

    protected byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        return encrypt(paramArrayOfByte1, 0, paramArrayOfByte1.length, paramArrayOfByte2);
    }

    /**
     * Enciphers one 8-byte block in 16 rounds, masking each step to 32 bits, and writes the two
     * halves big-endian; null comes back only if the stream throws IOException.
     */
    private byte[] encipher(byte[] paramArrayOfByte) {
        byte[] arrayOfByte1 = null;
        try {
            long l2 = bytesToLong(paramArrayOfByte, 0, 4);
            long l3 = bytesToLong(paramArrayOfByte, 4, 4);
            long l4 = bytesToLong(this.key, 0, 4);
            long l5 = bytesToLong(this.key, 4, 4);
            long l6 = bytesToLong(this.key, 8, 4);
            long l7 = bytesToLong(this.key, 12, 4);
            // TEA delta 0x9E3779B9
            long l8 = ~0x61c88646L & 0xFFFFFFFFL;
            int i1 = 16;
            long l9 = 0L;
            while (true) {
                int i2 = i1 - 1;
                if (i1 <= 0)
                    break;
                l9 = l9 + l8 & 0xFFFFFFFFL;
                l2 = l2 + ((l3 << 4) + l4 ^ l3 + l9 ^ (l3 >>> 5) + l5) & 0xFFFFFFFFL;
                l3 = l3 + ((l2 << 4) + l6 ^ l2 + l9 ^ (l2 >>> 5) + l7) & 0xFFFFFFFFL;
                i1 = i2;
            }
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(8);
            DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
            localDataOutputStream.writeInt((int) l2);
            localDataOutputStream.writeInt((int) l3);
            localDataOutputStream.close();
            return localByteArrayOutputStream.toByteArray();
        } catch (IOException localIOException) {
        }
        return arrayOfByte1;
    }

    /**
     * Reverses encipher at the given offset: it starts from the round-16 sum, undoes the second
     * half before the first in each round, and subtracts delta afterwards.
     */
    private byte[] decipher(byte[] paramArrayOfByte, int paramInt) {
        byte[] arrayOfByte = null;
        try {
            long l2 = bytesToLong(paramArrayOfByte, paramInt, 4);
            long l3 = bytesToLong(paramArrayOfByte, paramInt + 4, 4);
            long l4 = bytesToLong(this.key, 0, 4);
            long l5 = bytesToLong(this.key, 4, 4);
            long l6 = bytesToLong(this.key, 8, 4);
            long l7 = bytesToLong(this.key, 12, 4);
            // TEA delta 0x9E3779B9
            long l8 = ~0x61c88646L & 0xFFFFFFFFL;
            int i1 = 16;
            // delta * 16, truncated to 32 bits
            long l9 = ~0x1c88646fL & 0xFFFFFFFFL;
            while (true) {
                int i2 = i1 - 1;
                if (i1 <= 0)
                    break;
                l3 = l3 - ((l2 << 4) + l6 ^ l2 + l9 ^ (l2 >>> 5) + l7) & 0xFFFFFFFFL;
                l2 = l2 - ((l3 << 4) + l4 ^ l3 + l9 ^ (l3 >>> 5) + l5) & 0xFFFFFFFFL;
                l9 = l9 - l8 & 0xFFFFFFFFL;
                i1 = i2;
            }
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(8);
            DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
            localDataOutputStream.writeInt((int) l2);
            localDataOutputStream.writeInt((int) l3);
            localDataOutputStream.close();
            return localByteArrayOutputStream.toByteArray();
        } catch (IOException localIOException) {
        }
        return arrayOfByte;
    }

    private byte[] decipherBlock(byte[] paramArrayOfByte) {
        return decipher(paramArrayOfByte, 0);
    }

    /**
     * XORs the full xorBlock with the previous ciphertext block (zeros for the first) and
     * enciphers it. The result is XORed with the previous pre-encipher block, this block's
     * pre-encipher value is saved, and outOffset moves on by 8.
     */
    private void flushBlock() {
        this.blockPos = 0;
        while (this.blockPos < 8) {
            if (this.firstBlock)
                this.xorBlock[this.blockPos] = ((byte) (this.xorBlock[this.blockPos] ^ this.prevBlock[this.blockPos]));
            else
                this.xorBlock[this.blockPos] = ((byte) (this.xorBlock[this.blockPos] ^ this.outBuf[this.prevOffset + this.blockPos]));
            this.blockPos++;
        }
        System.arraycopy(encipher(this.xorBlock), 0, this.outBuf, this.outOffset, 8);
        this.blockPos = 0;
        while (this.blockPos < 8) {
            this.outBuf[this.outOffset + this.blockPos] = ((byte) (this.outBuf[this.outOffset + this.blockPos] ^ this.prevBlock[this.blockPos]));
            this.blockPos++;
        }
        System.arraycopy(this.xorBlock, 0, this.prevBlock, 0, 8);
        this.prevOffset = this.outOffset;
        this.outOffset = (this.outOffset + 8);
        this.blockPos = 0;
        this.firstBlock = false;
    }

    /**
     * XORs the ciphertext block at outOffset into prevBlock and deciphers it, advancing plainLen
     * and outOffset by 8. It returns true without reading when the block would pass the end, and
     * false when deciphering yields null.
     */
    private boolean readBlock(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
        this.blockPos = 0;
        while (this.blockPos < 8) {
            if (this.plainLen + this.blockPos >= paramInt2)
                return true;
            this.prevBlock[this.blockPos] = ((byte) (this.prevBlock[this.blockPos] ^ paramArrayOfByte[this.outOffset + paramInt1 + this.blockPos]));
            this.blockPos++;
        }
        this.prevBlock = decipherBlock(this.prevBlock);
        if (this.prevBlock == null)
            return false;
        this.plainLen = (this.plainLen + 8);
        this.outOffset = (this.outOffset + 8);
        this.blockPos = 0;
        return true;
    }

    private int nextRandomInt() {
        return this.random.nextInt();
    }

    /**
     * Decrypts the whole array, and returns paramInt random bytes instead when decryption yields
     * null.
     */
    private byte[] decryptOrRandom(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt) {
        byte[] arrayOfByte1 = decrypt(paramArrayOfByte1, 0, paramArrayOfByte1.length, paramArrayOfByte2);
        if (arrayOfByte1 == null)
            arrayOfByte1 = randomBytes(paramInt);
        return arrayOfByte1;
    }

    private byte[] randomBytes(int paramInt) {
        byte[] arrayOfByte = new byte[paramInt];
        this.random.nextBytes(arrayOfByte);
        return arrayOfByte;
    }
}
