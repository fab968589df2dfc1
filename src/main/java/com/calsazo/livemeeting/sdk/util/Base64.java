/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using two
 * tables filled once in the static block. encode takes three bytes per four-character group and
 * finishes a one- or two-byte tail with padding; decode strips whitespace, then checks every group
 * and returns null rather than throwing on malformed input. Both methods return null for null
 * input.
 */
package com.calsazo.livemeeting.sdk.util;

/**
 * Base64 Encoding and Decoding class.
 *
 */
public final class Base64 {

    private static final boolean URL_SAFE                   = false;
    private static final byte   SIGN_BIT_MASK               = (byte) 0x80;
    private static final char   PAD_CHAR                    = '=';

    private static final int ALPHABET_SIZE    = 64;
    private static final int CHARS_PER_GROUP  = 4;
    private static final int BITS_PER_GROUP   = 24;
    private static final int BITS_PER_BYTE    = 8;
    private static final int MAX_CHAR_VALUE   = 128;

    /**
     * Maps an ASCII char to its 6-bit value; 0xFF, read back as -1, marks chars outside the
     * alphabet.
     */
    private static final byte [] DECODE_TABLE = new byte[MAX_CHAR_VALUE];
    private static final char [] ENCODE_TABLE = new char[ALPHABET_SIZE];

    private static final int BITS_16 = BITS_PER_BYTE * 2;

    static {
        // Every slot starts invalid, so only the letters, digits, '+' and '/' set below decode.
        for(int i=0; i<DECODE_TABLE.length; ++i){
            DECODE_TABLE[i] = (byte)0xFF;
        }
        for(int i='Z'; i>='A'; --i){
            DECODE_TABLE[i] = (byte)(i-'A');
        }
        for(int i='z'; i>='a'; --i){
            DECODE_TABLE[i] = (byte)(i-'a'+26);
        }
        for(int i='9'; i>='0'; --i){
            DECODE_TABLE[i] = (byte)(i-'0'+52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for(int i=0; i<=25; ++i){
            ENCODE_TABLE[i] = (char)('A'+i);
        }
        for(int i=26, j=0; i<=51; ++i, ++j){
            ENCODE_TABLE[i] = (char)('a'+j);
        }
        for(int i=52, j=0; i<=61; ++i, ++j){
            ENCODE_TABLE[i] = (char)('0'+j);
        }
        // URL_SAFE is false, so '+' and '/' are used; the decode table maps only those two as
        // well.
        ENCODE_TABLE[62] = URL_SAFE?'-':'+';
        ENCODE_TABLE[63] = URL_SAFE ? '_': '/';
    }

    /**
     * Checking c < 128 first keeps DECODE_TABLE from being indexed past its end for non-ASCII
     * chars.
     */
    private static boolean isBase64Char(char c) {
        return (c < 128) && (DECODE_TABLE[c] != -1);
    }

    public static String encode(byte [] raw)
    {
        if(raw == null) return null;

        StringBuilder encoded = new StringBuilder();
        int iRemainingBits = raw.length * BITS_PER_BYTE;
        int iGroupIndex = 0;
        int iByteIndex = 0;

        // For 5 bytes: 40 bits give one full group and 16 leftover bits, so two groups and eight
        // output chars.
        int iFullGroupCount = iRemainingBits / BITS_PER_GROUP;
        int iLeftoverBits = iRemainingBits % BITS_PER_GROUP;
        int iGroupCount = (iLeftoverBits != 0) ? iFullGroupCount + 1 : iFullGroupCount;

        int iGroupedCharCount = iGroupCount * CHARS_PER_GROUP;
        char [] groupedChars = new char[iGroupedCharCount];
        while(iGroupIndex<iFullGroupCount)
        {
            byte byteA = raw[iByteIndex++];
            byte byteB = raw[iByteIndex++];
            byte byteC = raw[iByteIndex++];
            byte bytePartA, bytePartB, bytePartC;
            {
                // The low 2, 4 and 6 bits carry into the next char, so they are kept before the
                // shifts overwrite the bytes.
                bytePartA = (byte)(byteA & (byte) 0x03);
                bytePartB = (byte)(byteB & (byte) 0x0f);
                bytePartC = (byte)(byteC & (byte) 0x3f);
                // shift right, then clear the bits the sign extension filled in
                byte signMask = ((byteA & SIGN_BIT_MASK) == 0) ? (0) : ((byte) (255));
                // The byte is promoted to int with sign extension, so -1 (0xFF) >> 2 stays 0xFF;
                // XOR with 0xC0 leaves 0x3F, which is 63.
                byteA >>= 2;
                byteA = (byte) (byteA ^ (signMask & (0xc0)));
                signMask = ((byteB & SIGN_BIT_MASK) == 0) ? (0) : ((byte) (255));
                byteB >>= 4;
                byteB = (byte) (byteB ^ (signMask & (0xf0)));
                // The second char puts byteA's low 2 bits above byteB's top 4 bits; the third char
                // likewise puts byteB's low 4 bits above byteC's top 2.
                byteB = (byte)(byteB | (bytePartA<<4));
                bytePartB = (byte)(bytePartB<<2);
                signMask = ((byteC & SIGN_BIT_MASK) == 0) ? (0) : ((byte) (255));
                byteC >>= 6;
                byteC = (byte) (byteC ^ (signMask & (0xfc)));
                byteC = (byte)(byteC | (bytePartB));
            }
            groupedChars[iGroupIndex * 4] = ENCODE_TABLE[byteA];
            groupedChars[iGroupIndex * 4 + 1] = ENCODE_TABLE[byteB];
            groupedChars[iGroupIndex * 4 + 2] = ENCODE_TABLE[byteC];
            groupedChars[iGroupIndex * 4 + 3] = ENCODE_TABLE[bytePartC];
            iGroupIndex++;
        }
        // One byte left gives two chars plus two pads; for example, 0x4D gives 19 and 16, which is
        // "TQ==".
        if(iLeftoverBits == BITS_PER_BYTE)
        {
            byte byteA = raw[iByteIndex];
            byte bytePartA = (byte)(byteA & (byte)0x03);
            byte signMask = ((byte)(byteA & SIGN_BIT_MASK) == (byte)(0)) ? (0) : ((byte) (255));
            byteA >>= 2;
            byteA = (byte) (byteA ^ (signMask & (0xc0)));
            groupedChars[iGroupIndex*CHARS_PER_GROUP] = ENCODE_TABLE[byteA];
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 1] = ENCODE_TABLE[(bytePartA << 4)];
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 2] = PAD_CHAR;
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 3] = PAD_CHAR;
        }
        else if (iLeftoverBits == BITS_16)
        {
            // Two bytes left give three chars plus one pad; the third char is byteB's low 4 bits
            // shifted up by 2.
            byte byteA = raw[iByteIndex++];
            byte byteB = raw[iByteIndex];
            byte bytePartB, bytePartA;
            {
                bytePartA = (byte)(byteA & (byte) 0x03);
                byte signMask = ((byteA & SIGN_BIT_MASK) == 0) ? (0) : ((byte) (255));
                byteA >>= 2;
                byteA = (byte) (byteA ^ (signMask & (0xc0)));
                bytePartB = (byte)(byteB & (byte) 0x0f);
                signMask = ((byteB & SIGN_BIT_MASK) == 0) ? (0) : ((byte) (255));
                byteB >>= 4;
                byteB = (byte) (byteB ^ (signMask & (0xf0)));
                byteB = (byte)(byteB | (byte)(bytePartA << 4));
                bytePartA = (byte)(bytePartB << 2);
            }
            groupedChars[iGroupIndex*CHARS_PER_GROUP] = ENCODE_TABLE[byteA];
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 1] = ENCODE_TABLE[byteB];
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 2] = ENCODE_TABLE[bytePartA];
            groupedChars[iGroupIndex*CHARS_PER_GROUP + 3] = PAD_CHAR;
        }
        // For empty input the group count is 0, so the result is an empty string.
        encoded.append(groupedChars);
        return encoded.toString();
    }

    /**
     * Returns null on a length that is not a multiple of four after whitespace is removed, on any
     * char outside the alphabet, or on misplaced padding.
     */
    public static byte[] decode(String encoded) {
        if(encoded == null) return null;

        char [] base64Data = encoded.toCharArray();
        // Compacts the char copy in place; only the first iActualChars entries are meaningful
        // afterwards.
        int iActualChars = removeWhitespace(base64Data);
        if(iActualChars %4 !=0)
        {
            return null;
        }
        int iGroupCount = iActualChars / CHARS_PER_GROUP;
        // Empty or all-whitespace input decodes to an empty array.
        if (iGroupCount == 0)
        {
            return new byte[0];
        }
        // Sized for three bytes per group; a padded last group is cut down by copying.
        byte [] decodedBytes = new byte[iGroupCount * 3];
        int iByteIndex = 0, iCharIndex = 0;
        // All groups but the last must be four alphabet chars, so '=' in an earlier group returns
        // null.
        for(int i=0; i<iGroupCount-1; ++i)
        {
            char char1 = base64Data[iCharIndex++];
            char char2 = base64Data[iCharIndex++];
            char char3 = base64Data[iCharIndex++];
            char char4 = base64Data[iCharIndex++];

            if((!isBase64Char(char1)) || (!isBase64Char(char2)) ||
                (!isBase64Char(char3)) || (!isBase64Char(char4))
            ){
                return null;
            }

            byte v1 = DECODE_TABLE[char1];
            byte v2 = DECODE_TABLE[char2];
            byte v3 = DECODE_TABLE[char3];
            byte v4 = DECODE_TABLE[char4];

            // Reassembles 24 bits: v1's 6 bits with v2's top 2, then v2's low 4 with v3's top 4,
            // then v3's low 2 with v4.
            decodedBytes[iByteIndex++] = (byte) (v1<<2 | v2>>4);
            decodedBytes[iByteIndex++] = (byte) ((v2&0x0f)<<4 | (v3>>2 & 0x0f));
            decodedBytes[iByteIndex++] = (byte) (v3 << 6 | v4);
        }

        // process last group
        char char1 = base64Data[iCharIndex++];
        char char2 = base64Data[iCharIndex++];
        // The first two chars of the last group can never be padding.
        if (!isBase64Char(char1) || !isBase64Char(char2))
        {
            return null;
        }

        byte v1 = DECODE_TABLE[char1];
        byte v2 = DECODE_TABLE[char2];

        char char3 = base64Data[iCharIndex++];
        char char4 = base64Data[iCharIndex++];
        // Four alphabet chars: the whole array is filled and returned as is.
        if (isBase64Char(char3) && isBase64Char(char4))
        {
            byte v3 = DECODE_TABLE[char3];
            byte v4 = DECODE_TABLE[char4];

            decodedBytes[iByteIndex++] = (byte) (v1<<2 | v2>>4);
            decodedBytes[iByteIndex++] = (byte) ((v2&0x0f)<<4 | (v3>>2 & 0x0f));
            decodedBytes[iByteIndex++] = (byte) (v3 << 6 | v4);

            return decodedBytes;
        }
        if (isPadChar(char3) && isPadChar(char4))
        {
            // One-byte tail: the 4 bits of v2 below the decoded byte must be zero, so "TR=="
            // returns null while "TQ==" gives 0x4D.
            if ((v2 & 0x0f) != 0)
            {
                return null;
            }

            // Drops the two unused trailing bytes; the copy also takes one zero byte that the next
            // line overwrites.
            byte []decodedBytesCopy = new byte[3*iGroupCount - 2];
            System.arraycopy(decodedBytes, 0, decodedBytesCopy, 0, decodedBytesCopy.length);
            decodedBytesCopy[iByteIndex++] = (byte) (v1<<2 | v2>>4);
            return decodedBytesCopy;
        }
        if (isBase64Char(char3) && isPadChar(char4))
        {
            byte v3 = DECODE_TABLE[char3];
            // Two-byte tail: the low 2 bits of v3 must be zero, otherwise the result is null.
            if ((v3 & 0x03) != 0) {
                return null;
            }
            byte []decodedBytesCopy = new byte[3*iGroupCount - 1];
            System.arraycopy(decodedBytes, 0, decodedBytesCopy, 0, decodedBytesCopy.length);
            decodedBytesCopy[iByteIndex++] = (byte) (v1<<2 | v2>>4);
            decodedBytesCopy[iByteIndex++] = (byte) ((v2&0x0f)<<4 | (v3>>2 & 0x0f)) ;
            return decodedBytesCopy;
        }

        // Any other pattern, such as '=' followed by an alphabet char, is rejected.
        return null;
    }



    /**
     * Moves non-whitespace chars to the front of data and returns their count; a null array counts
     * as 0.
     */
    private static int removeWhitespace(char[] data) {
        if(data == null){
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }


    /**
     * Only space, carriage return, line feed and tab count as whitespace; other control chars make
     * decode return null.
     */
    private static boolean isWhitespace(char octect) {
        return octect == 0x20 || octect == 0xd || octect == 0xa
           || octect == 0x9;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }
}
