/*
 * Compiles mask pattern text such as *:(0,4),-(2,5) into a MaskPattern in two passes. lexer strips
 * whitespace and runs a character-by-character state machine that emits the mask character,
 * punctuation tokens and number tokens, throwing MaskPatternCompileException at the first
 * character not allowed in the current state. buildPattern then takes the mask character from the
 * first token, splits the remaining tokens into ranges at each comma that directly follows a
 * closing parenthesis, and lets buildRange read direction, start and end from fixed offsets in
 * each slice.
 */
package com.ralvafen.foundation.module.crypt;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <code>MaskPatternCompiler</code> A simple Mask Pattern Compiler
 * 
 * Refer to the {@link ISensitiveTypeHandler} for details
 * 
 */
public class MaskPatternCompiler {

    public MaskPattern compile(String pattern) {
        List<MaskToken> tokens = lexer(pattern);

        return buildPattern(pattern, tokens);
    }

    private MaskPattern buildPattern(String patternString, List<MaskToken> tokens) {
        MaskPattern p = new MaskPattern(patternString);
        // An empty pattern yields no tokens, so this get throws IndexOutOfBoundsException.
        MaskToken token = tokens.get(0);

        p.setMaskChar(token.getContent().charAt(0));

        List<MaskRange> ranges = new ArrayList<MaskRange>();
        // Starting at 2 skips the mask character and the colon: for *:(0,4),-(2,5) the comma at
        // index 7 closes the range in tokens 2 to 6 and pos moves to 8.
        int pos = 2;

        for (int i = 2; i < tokens.size(); i++) {
            // Identity comparison works because the lexer adds the shared constants themselves; a
            // comma inside parentheses follows a number, not a closing parenthesis, so it never
            // splits.
            if (tokens.get(i) == MaskToken.TOKEN_COMMA && tokens.get(i - 1) == MaskToken.TOKEN_RB) {
                ranges.add(buildRange(tokens, pos, i));
                pos = i + 1;
            }
        }

        // The last range has no trailing comma and is built here; a pattern holding only the mask
        // character, with or without the colon, produces no ranges.
        if (pos < tokens.size() - 1) {
            ranges.add(buildRange(tokens, pos, tokens.size() - 1));
        }

        p.setRanges(ranges.toArray(new MaskRange[ranges.size()]));

        return p;
    }

    /**
     * In the slice - ( 2 , 5 ) the minus sets direction -1, the start is the token after the
     * parenthesis and the end two tokens further on; any numbers beyond the second are ignored.
     */
    private MaskRange buildRange(List<MaskToken> tokens, int b, int e) {
        MaskRange range = new MaskRange();
        int pos = b;

        if (tokens.get(pos) == MaskToken.TOKEN_MINUS) {
            range.setDir(-1);
            pos++;
        } else {
            range.setDir(1);
        }

        // skip (
        MaskToken s = tokens.get(pos + 1);

        range.setStartIdx(Integer.parseInt(s.getContent()));

        // skip comma
        s = tokens.get(pos + 3);

        range.setEndIdx(Integer.parseInt(s.getContent()));

        return range;
    }

    private List<MaskToken> lexer(String pattern) {
        // Whitespace is removed first, so a space cannot be the mask character and error positions
        // refer to the stripped text.
        pattern = StringUtils.deleteWhitespace(pattern);

        char[] input = pattern.toCharArray();
        char c = 0;

        // 0-maskchar;1-expect :;2-expect - or (;3-expect (;4-expect - or digit;
        // 5-expect digit; 6-expect digit, comma or ); 7-expect ,
        int state = 0;
        List<MaskToken> tokens = new ArrayList<MaskToken>();
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < input.length; i++) {
            c = input[i];

            switch (c) {
                case ':':
                    if (state != 1) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    tokens.add(MaskToken.TOKEN_COLON);
                    state++;
                    break;
                case '-':

                    if (state != 2 && state != 4) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    // In state 4 a minus starts a negative number, so it goes into the buffer
                    // rather than becoming a direction token.
                    if (state == 2) {
                        tokens.add(MaskToken.TOKEN_MINUS);
                    } else if (state == 4) {
                        buf.append(c);
                    }

                    state++;
                    break;
                case '(':
                    if (state != 2 && state != 3) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    tokens.add(MaskToken.TOKEN_LB);
                    state = 4;
                    break;
                case ')':
                    if (state != 6) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    tokens.add(new MaskToken(buf.toString(), 6));
                    buf.setLength(0);
                    tokens.add(MaskToken.TOKEN_RB);
                    state = 7;
                    break;
                case ',':

                    if (state != 7 && state != 6) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    // A comma after a number separates start from end inside parentheses; after a
                    // closing parenthesis it separates ranges, and the next range may begin with a
                    // minus.
                    if (state == 6) {
                        tokens.add(new MaskToken(buf.toString(), 6));
                        buf.setLength(0);
                        state = 4;
                    } else if (state == 7) {
                        state = 2;
                    }

                    tokens.add(MaskToken.TOKEN_COMMA);
                    break;
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    if (state < 4 || state > 6) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    buf.append(c);
                    state = 6;
                    break;
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    break;
                default:
                    // Only the first character can reach here legally, so the mask character is
                    // any character without its own case above.
                    if (state != 0) {
                        throw new MaskPatternCompileException(pattern, i);
                    }

                    buf.append(c);
                    tokens.add(new MaskToken(buf.toString(), 7));
                    buf.setLength(0);
                    state = 1;
                    break;
            }
        }

        return tokens;
    }

}
