/*
 * Builds an 8-byte PIN block from a PIN and a card number (PAN), with String and char-array
 * variants that mirror each other step for step. Private helpers build a PIN field and a PAN
 * field, and the two are XORed byte by byte. The encryptedPin entry points return null for missing
 * input and wrap any failure in a checked Exception. The pin2PinBlockWithCardNO methods do the
 * work, left-padding 11- or 12-digit PANs to 13 digits first. Instances hold no state.
 */
package com.unionpay.upomp.tbow.utils;

public class PinBlockUtil
{
  // PAN field: two zero bytes followed by the 12 digits preceding the check digit
  private static byte[] panBytes(String pan)
  {
    int panLength = pan.length();
    byte[] panBytes = new byte[8];

    // Starting at length minus 13 skips the last (check) digit. For example, "6225880123456789"
    // (16 digits) gives offset 3, so the slice is "588012345678" and the field is 00 00 58 80 12
    // 34 56 78.
    int offset = panLength - 13;
    try
    {
      panBytes[0] = 0;
      panBytes[1] = 0;
      // Fills bytes 2 to 7, six bytes holding two digits each. Each pair is parsed as hex, so a
      // non-hex character also ends in "invalid PAN".
      int i = 2; for (int j = offset; i < 8; j += 2)
      {
        panBytes[i] = (byte)Integer.parseInt(pan.substring(j, j + 2), 16);

        i++;
      }
    }
    catch (Exception e)
    {
      // A PAN shorter than 13 digits makes substring throw. The failure is passed to the caller.
      throw new IllegalArgumentException("invalid PAN");
    }
    return panBytes;
  }

  /**
   * Same as the String version. Here a PAN under 13 characters gives a negative index and an
   * ArrayIndexOutOfBoundsException, which becomes the same IllegalArgumentException.
   */
  private static byte[] panBytes(char[] pan) {
    int panLength = pan.length;
    byte[] panBytes = new byte[8];

    int offset = panLength - 13;
    try
    {
      panBytes[0] = 0;
      panBytes[1] = 0;
      int i = 2; for (int j = offset; i < 8; j += 2)
      {
        panBytes[i] = (byte)Integer.parseInt(pan[j] + "" + pan[(j + 1)], 16);

        i++;
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("invalid PAN");
    }
    return panBytes;
  }

  // PIN field: PIN length, then the digits packed two per byte, padded with 0xF
  private static byte[] pinBytes(String pin)
  {
    int pinLength = pin.length();
    byte[] pinBytes = new byte[8];

    int i = 0;
    int j = 1;
    int k;
    try
    {
      // Byte 0 is the PIN length itself, so a 4-digit PIN gives 0x04.
      pinBytes[0] = ((byte)Integer.parseInt(new Integer(pinLength)
        .toString(), 10));

      // For an even length such as "1234", the field is 04 12 34 FF FF FF FF FF. Lengths above 14
      // overrun the array and are reported as an invalid PIN.
      if (pinLength % 2 == 0)
      {
        i = 0; for (j = 1; i < pinLength; j++)
        {
          pinBytes[j] = ((byte)Integer.parseInt(pin.substring(i, i + 2), 16));

          // On the last pair, the remaining bytes are set to 0xFF. The inner loop leaves j at 8,
          // which has no effect because i then reaches the loop limit.
          if ((i == pinLength - 2) && (j < 7)) {
            k = j + 1; for (j = k; j < 8; j++) {
              pinBytes[j] = -1;
            }
          }
          i += 2;
        }

      } else {
        i = 0; for (j = 1; i < pinLength - 1; j++)
        {
          pinBytes[j] = ((byte)Integer.parseInt(pin.substring(i, i + 2), 16));

          // For an odd length such as "12345", the pairs "12" and "34" are written, then "5F" goes
          // into byte 3 and bytes 4 to 7 become 0xFF.
          if (i == pinLength - 3)
          {
            pinBytes[(j + 1)] = ((byte)Integer.parseInt(new StringBuilder(String.valueOf(pin.substring(pinLength - 1))).append("F").toString(), 16));

            if (j + 1 < 7) {
              k = j + 2; for (j = k; j < 8; j++) {
                pinBytes[j] = -1;
              }
            }
          }
          i += 2;
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("invalid PIN");
    }
    return pinBytes;
  }

  private static byte[] pinBytes(char[] pin) {
    int pinLength = pin.length;
    byte[] pinBytes = new byte[8];

    int i = 0;
    int j = 1;
    int k;
    try
    {
      pinBytes[0] = ((byte)Integer.parseInt(new Integer(pinLength)
        .toString(), 10));

      if (pinLength % 2 == 0)
      {
        i = 0; for (j = 1; i < pinLength; j++)
        {
          pinBytes[j] = ((byte)Integer.parseInt(pin[i] + "" + pin[(i + 1)], 16));

          if ((i == pinLength - 2) && (j < 7)) {
            k = j + 1; for (j = k; j < 8; j++) {
              pinBytes[j] = -1;
            }
          }
          i += 2;
        }

      } else {
        i = 0; for (j = 1; i < pinLength - 1; j++)
        {
          pinBytes[j] = ((byte)Integer.parseInt(pin[i] + "" + pin[(i + 1)], 16));

          if (i == pinLength - 3)
          {
            pinBytes[(j + 1)] = ((byte)Integer.parseInt(new StringBuilder(String.valueOf(pin[(pinLength - 1)])).append("F").toString(), 16));

            if (j + 1 < 7) {
              k = j + 2; for (j = k; j < 8; j++) {
                pinBytes[j] = -1;
              }
            }
          }
          i += 2;
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("invalid PIN");
    }
    return pinBytes;
  }

  public byte[] encryptedPin(String pin, String pan)
    throws Exception
  {
    byte[] pinBlock = null;

    // A blank PIN or PAN yields null rather than an exception. The trimmed value is used only for
    // this test, and the untrimmed strings are passed on.
    if ((pin == null) || ("".equals(pin.trim())))
    {
      return null;
    }
    if ((pan == null) || ("".equals(pan.trim())))
    {
      return null;
    }
    try {
      pinBlock = pin2PinBlockWithCardNO(pin, pan);
    } catch (Exception e) {
      // Any helper failure, including the IllegalArgumentException, is kept as the cause.
      throw new Exception("加密转PIN失败", e);
    }

    return pinBlock;
  }

  public byte[] encryptedPinChar(char[] pin, char[] pan) throws Exception
  {
    byte[] pinBlock = null;

    if ((pin == null) || (pin.length == 0))
    {
      return null;
    }

    if ((pan == null) || (pan.length == 0)) {
      return null;
    }
    try
    {
      pinBlock = pinChar2PinBlockWithCardNO(pin, pan);
    } catch (Exception e) {
      throw new Exception("加密转PIN失败", e);
    }

    return pinBlock;
  }

  public byte[] pin2PinBlockWithCardNO(String pin, String pan)
  {
    byte[] pinBytes = pinBytes(pin);

    // The two checks run in order, so an 11-digit PAN becomes 13 digits after the first check and
    // skips the second.
    if (pan.length() == 11)
    {
      pan = "00" + pan;
    }
    if (pan.length() == 12)
    {
      pan = "0" + pan;
    }
    byte[] panBytes = panBytes(pan);

    byte[] pinBlock = new byte[8];
    for (int i = 0; i < 8; i++) {
      // XOR of the two fields. With PIN "1234" and the PAN above, the block is 04 12 6C 7F ED CB
      // A9 87.
      pinBlock[i] = ((byte)(pinBytes[i] ^ panBytes[i]));
    }
    return pinBlock;
  }

  public byte[] pinChar2PinBlockWithCardNO(char[] pin, char[] pan)
  {
    byte[] pinBytes = pinBytes(pin);

    // Copies into a longer array with leading '0's, the char equivalent of the String prefixing.
    // The caller's array is left unchanged.
    if (pan.length == 11) {
      char[] newpan = new char[pan.length + 2];
      newpan[0] = '0';
      newpan[1] = '0';

      for (int i = 0; i < pan.length; i++) {
        newpan[(i + 2)] = pan[i];
      }
      pan = newpan;
    }
    else if (pan.length == 12)
    {
      char[] newpan = new char[pan.length + 1];
      newpan[0] = '0';

      for (int i = 0; i < pan.length; i++) {
        newpan[(i + 1)] = pan[i];
      }
      pan = newpan;
    }

    byte[] panBytes = panBytes(pan);

    byte[] pinBlock = new byte[8];
    for (int i = 0; i < 8; i++) {
      pinBlock[i] = ((byte)(pinBytes[i] ^ panBytes[i]));
    }
    return pinBlock;
  }
}
