package zallavo.aque2006_1.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 *  A buffered character-input stream that supports readLine() and readToken(String)
 *  calls.
 */
public class BufferedReaderTokenizer
    extends BufferedReader
{
    /**
     * Initial capacity of the token buffer only; longer tokens grow it.
     */
    private static int defaultExpectedLineLength = 80;
    private String lineSeparator;

    /**
     * Constructs a BufferedReaderTokenizer instance that reads from the given
     * Reader.
     *
     * @param   in A Reader
     */
    public BufferedReaderTokenizer( Reader in )
    {
        super( in );
        // Read once per instance; later changes to the property do not affect this reader.
        lineSeparator = System.getProperty( "line.separator" );
    }

    /**
     * Constructs a BufferedReaderTokenizer instance that reads from the given
     * Reader, with the given buffer size.
     *
     * @param   in A Reader
     * @param   sz Input-buffer size (chars)
     */
    public BufferedReaderTokenizer( Reader in, int sz )
    {
        super( in, sz );
        lineSeparator = System.getProperty( "line.separator" );
    }

    /**
     * Reads a line of text. A line is considered to be terminated by the
     * system line separator (the "line.separator" property).
     *
     * @return A String containing the contents of the line, not including any
     * line-termination characters, or null if the end of the stream has been
     * reached
     * @exception  IOException  If an I/O error occurs
     */
    public String readLine()
        throws IOException
    {
         // Overrides BufferedReader.readLine, so only the exact system separator ends a line.
         // Where the separator is "\n", a "\r\n" line comes back with a trailing "\r", and a lone
         // "\r" never ends a line.
         return readToken( lineSeparator );
    }

    /**
     * Reads a token of text. A token is considered to to be terminated by any
     * sequence of character defined by delim param.
     *
     * @param delim A String defining the token.
     * @return A String containing the contents of the token, not including any
     * token-termination characters, or null if the end of the stream has been
     * reached
     * @exception  IOException  If an I/O error occurs
     */
    public String readToken( String delim )
        throws IOException
    {
        StringBuffer lineSB = new StringBuffer( defaultExpectedLineLength );
        // Holding the reader lock keeps one token's characters together when threads share this
        // reader.
        synchronized( lock )
        {
            // Pre-reads delim.length() - 1 chars, so every later check has a full delimiter-sized
            // tail to compare. A null delim throws here. An empty delim never matches, so the
            // whole stream is read.
            for( int i = 1, length = delim.length(); i < length; i++ )
            {
                int b = read();
                if( b == -1 )
                {
                    // At end of stream, whatever was read is returned, including any partial
                    // delimiter. Null only when nothing was read; an empty token between two
                    // delimiters is "".
                    return lineSB.length() > 0 ? lineSB.toString() : null;
                }
                lineSB.append( ( char )b );
            }
            for( int length = 0 ; ; length++ )
            {
                int b = read();
                if( b == -1 )
                {
                    return lineSB.length() > 0 ? lineSB.toString() : null;
                }
                lineSB.append( ( char )b );

                String line = lineSB.toString();
                
                // The tail from index length always has delim.length() chars. Example with delim
                // "\r\n" and input "AB\r\n": "AB", "AB\r" and "AB\r\n" are tested, and the last
                // matches, returning "AB".
                if( line.substring( length ).equals( delim ) )
                {
                    return line.substring( 0, length );
                }
            }
        }
    }
}
