/*
 * Checks whether a string is a well-formed 16-character tax identifier. codiceValido rejects null
 * and wrong lengths, then sends the upper-cased text to one of two private checks, chosen by
 * whether the first character is a letter. controllaCodiceFiscale tests only the letter and digit
 * pattern. controllaPartitaIva also tests an office-code range and a check digit.
 */
package zallavo.aque2006_1.utility;

public class CodiceFiscale
{

    public CodiceFiscale()
    {
    }

    /**
     * Null, empty and any length other than 16 all give false, so both private checks can index up
     * to position 15 without bounds errors.
     */
    public static boolean codiceValido( String cf )
    {

        boolean cond = false;
        boolean esito = false;

        if( cf == null )
        {
            return false;
        }
        else
        {
            if( cf.length() == 0 )
            {
                return ( esito );
            }
            else
            {
                if( cf.length() != 16 )
                {
                    return ( esito );
                }
                else
                {
                    String codice = cf.toUpperCase();
                    // The branch is chosen on the original string, but upper-casing does not
                    // change whether a character is a letter, so the result is the same as testing
                    // codice.
                    if( Character.isLetter( cf.charAt( 0 ) ) )
                    {
                        cond = true;
                    }
                    else
                    {
                        cond = false;
                    }
                    if( cond )
                    { // CF
                        esito = controllaCodiceFiscale( codice );
                    }
                    else
                    { // PIVA
                        esito = controllaPartitaIva( codice );
                    }
                }
            }
        }
        return esito;
    }

    /**
     * Expects exactly 16 characters. Positions 0-5, 8 and 11 must be letters, 6-7 and 9-10 digits,
     * and 12-15 letters or digits; no check character is computed.
     */
    private static boolean controllaCodiceFiscale( String cf )
    {
        for( int i = 0; i <= 5; i++ )
        {
            if( !Character.isLetter( cf.charAt( i ) ) ) return false;
        }

        if( !Character.isLetter( cf.charAt( 8 ) ) ) return false;
        if( !Character.isLetter( cf.charAt( 11 ) ) ) return false;
        if( !Character.isDigit( cf.charAt( 6 ) ) ) return false;
        if( !Character.isDigit( cf.charAt( 7 ) ) ) return false;
        if( !Character.isDigit( cf.charAt( 9 ) ) ) return false;
        if( !Character.isDigit( cf.charAt( 10 ) ) ) return false;

        for( int i = 12; i <= 15; i++ )
        {
            if( !Character.isLetterOrDigit( cf.charAt( i ) ) ) return false;
        }

        return true;
    }

    private static boolean controllaPartitaIva( String pIVA )
    {

        for( int i = 0; i <= 10; i++ )
        { // primi undici caratteri devono essere numeri
            if( !Character.isDigit( pIVA.charAt( i ) ) ) return false;
        }
        // So an 11-digit number is accepted only when padded to 16 with five trailing whitespace
        // characters.
        for( int i = 11; i <= 15; i++ )
        { // ultimi 5 caratteri devono essere spazi
            if( !Character.isWhitespace( pIVA.charAt( i ) ) ) return false;
        }
        // Reads the three digits at indexes 7-9; for "12345670017" that is "001", giving 1, which
        // is inside the 1-100 range.
        int cod = Integer.parseInt( pIVA.substring( 7, 10 ) );

        if( ( ( cod < 1 ) || ( cod > 100 ) ) && ( cod != 120 ) && ( cod != 121 ) )
            return false;

        int totale = 0;
        String elem1, elem2, elem;
        String codice;
        // Trimming drops the five trailing pad characters, leaving the 11 digits that the index
        // arithmetic below relies on.
        codice = pIVA.trim();
        Integer appoggio;
        int ultimocarattere;
        int i, j, k;
        int appo;
        try
        {

            // Digits at odd positions are doubled and their digit sums added (7 -> 14 -> 1+4).
            // Digits at even positions 0-8 are added as they are. Example "12345670017": 16 + 17 =
            // 33, and 10 - 3 = 7 matches the last digit.
            for( i = 1; i < 11; i += 2 )
            {
                appoggio = Integer.valueOf( codice.substring( i, i + 1 ) );
                appo = appoggio.intValue() * 2;
                String s2 = String.valueOf( appo );

                for( j = 0; j < s2.length(); j++ )
                {
                    elem1 = s2.substring( j, j + 1 );
                    totale += Integer.valueOf( elem1 ).intValue();
                }
            }

            for( k = 0; k < 9; k += 2 )
            {
                elem2 = codice.substring( k, k + 1 );
                totale += Integer.valueOf( elem2 ).intValue();
            }

            elem = codice.substring( 10, 11 );
            appoggio = Integer.valueOf( elem );
            ultimocarattere = appoggio.intValue();
            // A total ending in 0 needs a check digit of 0, since 10 - 0 would be 10, which no
            // single digit can match.
            if( totale % 10 == 0 )
            {
                if( ( totale % 10 ) != ultimocarattere ) return false;
            }
            else if( ( 10 - ( totale % 10 ) ) != ultimocarattere ) return false;
            return true;
        }
        catch( Exception e )
        {
            return false;
        }
    }
}
