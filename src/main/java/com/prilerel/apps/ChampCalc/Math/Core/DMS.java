/*
 * Converts between degree-minute-second text and BigComplex numbers, for both the real and the
 * imaginary part. Text goes through valueOf, which splits a complex expression at its last sign
 * and hands each side to Dms2BigComplex, which sums d + m/60 + s/3600. The resulting BigComplex
 * goes to init, which uses parseApfloat2DMS to split each part's magnitude back into whole
 * degrees, whole minutes and seconds. The signed value is kept in _value while the split fields
 * hold only magnitudes, so toString takes every sign from _value when it joins the pieces with
 * plain postfixes or display glyphs.
 */
package com.prilerel.apps.ChampCalc.Math.Core;

import android.text.Spanned;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Math.Helpers.ExponentialNotationTrigger;
import com.prilerel.apps.ChampCalc.Math.Helpers.Formatting;
import com.prilerel.apps.ChampCalc.Models.NumberFormat;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apfloat.Apfloat;
import org.apfloat.ApfloatMath;

public class DMS
{
    /**
     * Native text uses these three postfixes; formatted text uses other glyphs, which
     * Dms2BigComplex maps back to these before parsing.
     */
    public static final char POSTFIX_DMS_D = '\u00b0';  // 176
    public static final char POSTFIX_DMS_M = '\'';      // 39
    public static final char POSTFIX_DMS_S = '"';       // 34

    private static final Logger logger = Logger.getLogger( DMS.class.getName() );

    /**
     * Both constants are built at 200 digits, the same precision used for parsed tokens and for
     * finished results.
     */
    private static final Apfloat AP_60   = new Apfloat( "60", 200L );
    private static final Apfloat AP_3600 = new Apfloat( "3600", 200L );

    // -------------------------------------------------------------
    // **** attributes ****
    // -------------------------------------------------------------
    private BigComplex _value  = null;
    /**
     * These six fields hold the split parts as magnitudes, because parseApfloat2DMS negates a
     * negative input first; the sign lives only in _value.
     */
    private Apfloat _reDeg = BigComplexMath.APFLOAT_ZERO;
    private Apfloat _reMin = BigComplexMath.APFLOAT_ZERO;
    private Apfloat _reSec = BigComplexMath.APFLOAT_ZERO;
    private Apfloat _imDeg = BigComplexMath.APFLOAT_ZERO;
    private Apfloat _imMin = BigComplexMath.APFLOAT_ZERO;
    private Apfloat _imSec = BigComplexMath.APFLOAT_ZERO;
    /**
     * When false, the minutes keep their fractional part and the seconds stay zero.
     */
    private boolean _showSeconds = true;
    // -------------------------------------------------------------

    // -------------------------------------------------------------
    // **** default constructor ****
    // -------------------------------------------------------------
    public DMS()
    {
        // _value stays null here, so toString on an object built this way fails on _value.re() and
        // returns null from its catch.
        _reDeg = BigComplexMath.APFLOAT_ZERO;
        _reMin = BigComplexMath.APFLOAT_ZERO;
        _reSec = BigComplexMath.APFLOAT_ZERO;
        _imDeg = BigComplexMath.APFLOAT_ZERO;
        _imMin = BigComplexMath.APFLOAT_ZERO;
        _imSec = BigComplexMath.APFLOAT_ZERO;
    }

    // -------------------------------------------------------------
    // **** constructor ****
    // -------------------------------------------------------------
    public DMS( BigComplex bc, boolean showSeconds )
    {
        // A null bc makes init throw ArithmeticException, as does a part that parseApfloat2DMS
        // cannot split.
        init( bc, showSeconds );
    }

    // -------------------------------------------------------------
    // **** constructor ****
    // -------------------------------------------------------------
    public DMS( String text_DMS, boolean showSeconds )
    {
        init( text_DMS, showSeconds );
    }

    // -------------------------------------------------------------
    // convert a DMS text into a BigComplex (null if it is no valid DMS)
    // -------------------------------------------------------------
    public static BigComplex Dms2BigComplex( String text_DMS )
    {
        // Null or empty text gives null rather than an exception.
        if ( text_DMS == null || text_DMS.isEmpty() ) return null;

        String s = text_DMS;

        // map the formatted display glyphs back to the plain postfixes
        s = s.replace( '\u00cf', POSTFIX_DMS_D );
        s = s.replace( '\u00d0', POSTFIX_DMS_M );
        s = s.replace( '\u00d1', POSTFIX_DMS_S );

        if ( s.isEmpty() ) return null;

        // At least one marker must be present, so a plain number such as "12.5" returns null.
        if ( s.indexOf( POSTFIX_DMS_D ) == -1
                && s.indexOf( POSTFIX_DMS_M ) == -1
                && s.indexOf( POSTFIX_DMS_S ) == -1 ) return null;

        boolean negate = false;

        // One leading '-', or one of the two glyphs this method treats as a minus, is stripped and
        // remembered. The length check means a lone sign character is left as it is.
        if ( s.length() > 1
                && (s.startsWith( "-" ) || s.startsWith( String.valueOf( '\u00b1' ) )
                || s.startsWith( String.valueOf( '\u00e2' ) )) )
        {
            s = s.substring( 1 );
            negate = true;
        }

        // After the scan loop below, c holds the final character of s, which the end-of-text check
        // tests.
        Character c = ' ';

        // check for missing seconds
        try
        {
            // Any minus glyphs left inside the text become '-' so that Apfloat can read the
            // numeric tokens.
            s = s.replace( '\u00b1', '-' );
            s = s.replace( '\u00e2', '-' );
            if ( s.length() > 2 )
            {
                // When the text doesn't end in a marker, the missing one is inferred from the
                // markers present: "12°30" becomes "12°30'", "12°30'15" becomes "12°30'15\"" and
                // "30'15" becomes "30'15\"". Any other layout is left as it is and is then
                // rejected by the end-of-text check.
                c = s.charAt( s.length() - 1 );
                if ( !c.equals( POSTFIX_DMS_D )
                        && !c.equals( POSTFIX_DMS_M )
                        && !c.equals( POSTFIX_DMS_S ) )
                {
                    int d = s.indexOf( POSTFIX_DMS_D );
                    int m = s.indexOf( POSTFIX_DMS_M );
                    int sec = s.indexOf( POSTFIX_DMS_S );
                    if ( d != -1 && m == -1 && sec == -1 )
                    {
                        s = s + String.valueOf( POSTFIX_DMS_M );
                    } else if ( d != -1 && m != -1 && d < m && sec == -1 )
                    {
                        s = s + String.valueOf( POSTFIX_DMS_S );
                    } else if ( d == -1 && m != -1 && sec == -1 )
                    {
                        s = s + String.valueOf( POSTFIX_DMS_S );
                    }
                }
            }
        } catch ( Exception ex )
        {
            logger.log( Level.SEVERE, "message", ex );
        }

        // check for correct structure (for d, m ,s)
        String sD = "";
        String sM = "";
        String sS = "";
        // last is the index of the previous marker, so each token is the text between two markers,
        // or from the start of the text for the first one. For "12°30'15\"" this gives sD "12", sM
        // "30" and sS "15".
        int last = -1;
        int countD = 0;
        int countM = 0;
        int countS = 0;
        int posD = 0;
        int posM = 0;
        int posS = 0;
        try
        {
            for ( int i = 0; i < s.length(); i++ )
            {
                c = s.charAt( i );

                if ( c.equals( POSTFIX_DMS_D ) )
                {
                    // Only the first occurrence of each marker is kept, and any repeat is rejected
                    // once the loop ends.
                    if ( ++countD == 1 ) sD = s.substring( last + 1, i );
                    last = i;
                    posD = last;
                } else if ( c.equals( POSTFIX_DMS_M ) )
                {
                    if ( ++countM == 1 ) sM = s.substring( last + 1, i );
                    last = i;
                    posM = last;
                } else if ( c.equals( POSTFIX_DMS_S ) )
                {
                    if ( ++countS == 1 ) sS = s.substring( last + 1, i );
                    last = i;
                    posS = last;
                }
            }

            if ( countD == 0 && countM == 0 && countS == 0 ) return null;
            // A repeated marker, as in "1°2°", makes the text invalid.
            if ( countD > 1 || countM > 1 || countS > 1 ) return null;

        } catch ( Exception ex )
        {
            return null;
        }

        // last char exit strategy
        if ( !c.equals( POSTFIX_DMS_D )
                && !c.equals( POSTFIX_DMS_M )
                && !c.equals( POSTFIX_DMS_S ) ) return null;

        // The result is d + m/60 + s/3600. For example, "12°30'15\"" gives 12 + 0.5 + 0.0041666… =
        // 12.5041666…. Any token that Apfloat cannot parse ends in the catch, which returns null.
        Apfloat total = BigComplexMath.APFLOAT_ZERO;
        try
        {
            // Only a marker found after index 0 adds its token, since a marker at index 0 has no
            // digits in front of it.
            if ( posD > 0 )
            {
                String tok = sD;

                // A token in repeating-decimal notation is expanded by
                // Vinculum.extractVinculum1Arg; when that call returns null, the raw token is
                // kept.
                if ( Vinculum.containVinculum( tok ) )
                {
                    String bv = Vinculum.extractVinculum1Arg(
                            tok, 130,
                            PreferencesKeeper.MAX_DECIMAL_REPETITION );
                    if ( bv != null ) tok = bv;
                }
                total = total.add( new Apfloat( tok, 200L ) );
            }
            if ( posM > 0 )
            {
                String tok = sM;
                if ( Vinculum.containVinculum( tok ) )
                {
                    String bv = Vinculum.extractVinculum1Arg(
                            tok, 130,
                            PreferencesKeeper.MAX_DECIMAL_REPETITION );
                    if ( bv != null ) tok = bv;
                }
                total = total.add( new Apfloat( tok, 200L ).divide( AP_60 ) );
            }
            if ( posS > 0 )
            {
                String tok = sS;
                if ( Vinculum.containVinculum( tok ) )
                {
                    String bv = Vinculum.extractVinculum1Arg(
                            tok, 130,
                            PreferencesKeeper.MAX_DECIMAL_REPETITION );
                    if ( bv != null ) tok = bv;
                }
                total = total.add( new Apfloat( tok, 200L ).divide( AP_3600 ) );
            }

            // The sign is applied once to the whole sum, so "-1°30'" gives -(1 + 30/60) = -1.5,
            // not -0.5.
            if ( negate ) total = total.negate();

        } catch ( Exception ex )
        {
            return null;
        }
        // The result is always real; valueOf moves it into the imaginary slot when the text is an
        // imaginary part.
        return new BigComplex(
                total.precision( 200L ),
                BigComplexMath.APFLOAT_ZERO );
    }

    /**
     * Marks the three formatted-mode glyphs in the Spanned with the colour scheme's notation text
     * colour.
     */
    public static Spanned HighlightsOperators( Spanned spanned )
    {
        String color = GraphicsHandler.getHexColor( PreferencesKeeper.color_scheme_textcolor_notation, false );
        return GraphicsHandler.HighlightOperators( spanned, new char[] {
                '\u00cf', // DMS_D
                '\u00d0', // DMS_M
                '\u00d1', // DMS_S
        }, color );
    }

    /**
     * Returns true when any native marker or display glyph appears after the first character,
     * because indexOf > 0 ignores a match at index 0.
     */
    public static boolean containDmsChars( String s )
    {
        return (s.indexOf( POSTFIX_DMS_D ) > 0
                || s.indexOf( POSTFIX_DMS_M ) > 0
                || s.indexOf( POSTFIX_DMS_S ) > 0
                || s.indexOf( '\u00cf' ) > 0
                || s.indexOf( '\u00d0' ) > 0
                || s.indexOf( '\u00d1' ) > 0 );
    }

    /**
     * Returns the stored value as it is, without any conversion; this is null for an object built
     * with the default constructor.
     */
    public static BigComplex fromDMS( DMS dms )
    {
        return dms._value;
    }

    // -------------------------------------------------------------
    // local init
    // -------------------------------------------------------------
    private void init( BigComplex bc, boolean showSeconds )
    {
        _value = bc;
        _showSeconds = showSeconds;

        if ( bc == null ) throw new ArithmeticException( "null value" );
        Apfloat bf_x = bc.re();
        Apfloat bf_y = bc.im();

        Apfloat[] real = new Apfloat[3];

        // A part fails only when parseApfloat2DMS ends in its catch, which happens for a null
        // part.
        if ( !parseApfloat2DMS( bf_x, real, _showSeconds ) )
        {
            throw new ArithmeticException( "value is not a valid DMS" );
        }

        Apfloat[] im = new Apfloat[3];
        if ( !parseApfloat2DMS( bf_y, im, _showSeconds ) )
        {
            throw new ArithmeticException( "value is not a valid DMS" );
        }

        // Any slot still null falls back to zero.
        _reDeg = real[0] != null ? real[0] : BigComplexMath.APFLOAT_ZERO;
        _reMin = real[1] != null ? real[1] : BigComplexMath.APFLOAT_ZERO;
        _reSec = real[2] != null ? real[2] : BigComplexMath.APFLOAT_ZERO;
        _imDeg = im[0] != null ? im[0] : BigComplexMath.APFLOAT_ZERO;
        _imMin = im[1] != null ? im[1] : BigComplexMath.APFLOAT_ZERO;
        _imSec = im[2] != null ? im[2] : BigComplexMath.APFLOAT_ZERO;
    }

    private void init( String number_dms, boolean showSeconds )
    {
        // The text goes to BigComplex's String constructor, not to Dms2BigComplex; DMS-formatted
        // text is parsed by valueOf.
        BigComplex bc = new BigComplex( number_dms );
        init( bc, showSeconds );
    }

    public static boolean isDMS( String number_dms )
    {
        try
        {
            // valueOf already returns null on failure, so this yields true exactly when an object
            // comes back.
            DMS dms = DMS.valueOf( number_dms );
            return (dms != null);

        } catch ( Exception ex )
        {
            return false;
        }
    }

    // splits the absolute value into degrees, minutes and (optionally) seconds
    private static boolean parseApfloat2DMS( Apfloat bf_, Apfloat[] DMS, boolean showSeconds )
    {
        try
        {
            // A wrong-length array or a null value falls into the catch, which clears all three
            // slots and returns false.
            if ( DMS.length != 3 ) throw new Exception( "DMS length error" );
            Apfloat bf = bf_;
            if ( bf == null ) throw new Exception( "value null error" );

            if ( bf.signum() < 0 ) bf = bf.negate();

            // Example: for 12.5041666…, the degrees are 12, then 0.5041666… × 60 = 30.25, so the
            // minutes are 30 and the seconds are 0.25 × 60 = 15. Without seconds, the minutes stay
            // 30.25.
            Apfloat bf_deg = bf.truncate();
            bf = bf.frac().multiply( AP_60 );
            Apfloat bf_min = BigComplexMath.APFLOAT_ZERO;
            Apfloat bf_sec = BigComplexMath.APFLOAT_ZERO;
            if ( showSeconds )
            {
                bf_min = bf.truncate();
                bf_sec = bf.frac().multiply( AP_60 );
            } else
            {
                bf_min = bf;
            }

            // Each part passes through BigComplexMath.toFixedRoundingIssue before the carry
            // checks, which compare against exactly 60.
            bf_deg = BigComplexMath.toFixedRoundingIssue( bf_deg );
            bf_min = BigComplexMath.toFixedRoundingIssue( bf_min );
            bf_sec = BigComplexMath.toFixedRoundingIssue( bf_sec );

            // Seconds carry first and minutes second, so 59'60" turns into 0'0" with one more
            // degree.
            if ( bf_sec.equals( AP_60 ) )
            {
                bf_sec = BigComplexMath.APFLOAT_ZERO;
                bf_min = bf_min.add( BigComplexMath.APFLOAT_ONE );
            }
            if ( bf_min.equals( AP_60 ) )
            {
                bf_min = BigComplexMath.APFLOAT_ZERO;
                bf_deg = bf_deg.add( BigComplexMath.APFLOAT_ONE );
            }

            if ( bf_deg != null ) bf_deg = bf_deg.precision( 200L );
            if ( bf_min != null ) bf_min = bf_min.precision( 200L );
            if ( bf_sec != null ) bf_sec = bf_sec.precision( 200L );

            DMS[0] = bf_deg;
            DMS[1] = bf_min;
            DMS[2] = bf_sec;
            return true;

        } catch ( Exception ex )
        {
            DMS[0] = null;
            DMS[1] = null;
            DMS[2] = null;
            return false;
        }
    }

    public static DMS toDMS( BigComplex bc, boolean showSeconds )
    {
        return new DMS( bc, showSeconds );
    }

    /**
     * This overload always shows seconds.
     */
    public static DMS toDMS( String value )
    {
        return new DMS( value, true );
    }

    public static DMS toDMS( String value, boolean showSeconds )
    {
        return new DMS( value, showSeconds );
    }

    // -------------------------------------------------------------
    // parse the value
    // -------------------------------------------------------------
    public static DMS valueOf( String value )
    {
        try
        {
            BigComplex bc;
            String s = value;
            if ( s == null || s.isEmpty() ) return null;

            // The split point is the later of the last '-' and the last '+'. A sign at index 0 or
            // 1 counts as a leading sign, not a separator, hence im > 1. For "10°30'-5°15'i",
            // reStr is "10°30'" and imStr is "5°15'"; because the last '-' lies past index 1, the
            // imaginary part becomes -5.25.
            int img = s.lastIndexOf( 'i' );
            int imgNegative = s.lastIndexOf( '-' );
            int im = Math.max( imgNegative, s.lastIndexOf( '+' ) );

            if ( img != -1 && im > 1 )
            { // special case for complex numbers
                String reStr = s.substring( 0, im );
                String imStr = s.substring( im + 1 );
                if ( imStr.endsWith( "i" ) ) imStr = imStr.substring( 0, imStr.length() - 1 );
                BigComplex re = Dms2BigComplex( reStr );
                BigComplex im_ = Dms2BigComplex( imStr );
                if ( imgNegative > 1 && im_ != null ) im_ = im_.negate();
                // One side may fail to parse and then counts as zero; only when both sides fail is
                // the result null.
                if ( re == null && im_ == null ) return null;
                if ( re == null ) re = BigComplex.BIG_COMPLEX_ZERO;
                if ( im_ == null ) im_ = BigComplex.BIG_COMPLEX_ZERO;
                bc = new BigComplex( re.re(), im_.re() );
            } else if ( img != -1 && img == s.length() - 1 )
            { // purely imaginary value, such as "1°30'0\"i"
                // The trailing 'i' is removed, and the parsed real value is moved into the
                // imaginary slot.
                bc = Dms2BigComplex( s.substring( 0, img ) );
                if ( bc != null ) bc = new BigComplex( BigComplexMath.APFLOAT_ZERO, bc.re() );
            } else
            {
                bc = Dms2BigComplex( s );
            }
            if ( bc == null ) return null;

            // Values parsed from text always show seconds.
            return new DMS( bc, true );

        } catch ( Exception ex )
        {
            return null;
        }
    }

    public Apfloat getImagDeg()
    {
        return _imDeg;
    }

    public Apfloat getImagMin()
    {
        return _imMin;
    }

    public Apfloat getImagSec()
    {
        return _imSec;
    }

    public Apfloat getRealDeg()
    {
        return _reDeg;
    }

    public Apfloat getRealMin()
    {
        return _reMin;
    }

    public Apfloat getRealSec()
    {
        return _reSec;
    }

    public BigComplex getValue()
    {
        return _value;
    }

    public void setValue( BigComplex value )
    {
        // The value is split again with the current seconds flag, and a null value throws.
        init( value, _showSeconds );
    }

    public boolean showSeconds()
    {
        return _showSeconds;
    }

    @Override
    public String toString()
    {
        // Uses native postfixes, digits -1, no max flag and no exponential trigger.
        return toString( DecimalFormatType.native_number );
    }

    public String toString( DecimalFormatType dft )
    {
        return toString( dft, -1, false );
    }

    public String toString( DecimalFormatType dft, int digits )
    {
        return toString( dft, digits, false );
    }

    public String toString( DecimalFormatType dft, int digits, boolean max )
    {
        return toString( dft, digits, max, null );
    }

    public String toString( DecimalFormatType dft, int digits, boolean max, ExponentialNotationTrigger trigger )
    {
        // for x + yi give
        // Real.deg°min’sec” + Imaginary.deg°min’sec”i

        // format for destination
        String sR = "";
        String sI = "";
        String degree, min, sec = "";
        String sign_real, sign_img, pM = "";
        String space = "";

        try
        {
            // A null _value throws here, and the catch returns null.
            Apfloat re = _value.re();
            Apfloat im = _value.im();

            // formatted_number selects the display glyphs and the glyph signs; every other type
            // uses the plain postfixes, '+' and '-'.
            degree = (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00cf' ) : String.valueOf( POSTFIX_DMS_D );
            min = (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00d0' ) : String.valueOf( POSTFIX_DMS_M );
            sec = (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00d1' ) : String.valueOf( POSTFIX_DMS_S );

            sign_real = (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00b2' ) : "+";

            sign_img = (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00e2' ) : "-";

            space = (dft == DecimalFormatType.formatted_number) ? " " : "";

            // Real.deg°min’sec”
            if ( !(re.signum() == 0 && im.signum() != 0) )
            {
                // The real part is printed unless the value is purely imaginary, so zero prints as
                // 0°0'0". Because the stored parts are magnitudes, a negative real part gets the
                // minus sign in front.
                sR = Formatting.getDecimalFormat( dft, _reDeg, digits, max, trigger, NumberFormat.Normal, false ) + ""
                        + degree + ""
                        + Formatting.getDecimalFormat( dft, _reMin, digits, max, trigger, NumberFormat.Normal, false ) + ""
                        + min + ""
                        + ( _showSeconds ? Formatting.getDecimalFormat( dft, _reSec, digits, max, trigger, NumberFormat.Normal, false ) + "" + sec + "" : "" );
                if ( re.signum() == -1 ) sR = sign_img + sR;
            }

            // Imaginary.deg°min’sec” + i
            if ( _value.isComplex() )
            {
                Apfloat imDeg = _imDeg;
                // When a real part is present, the sign moves into the joining operator, so the
                // degrees are printed as an absolute value.
                if ( !sR.isEmpty() ) imDeg = ApfloatMath.abs( _imDeg );

                sI = Formatting.getDecimalFormat( dft, imDeg, digits, max, trigger, NumberFormat.Normal, false ) + ""
                        + degree + ""
                        + Formatting.getDecimalFormat( dft, _imMin, digits, max, trigger, NumberFormat.Normal, false ) + ""
                        + min + ""
                        + ( _showSeconds ? Formatting.getDecimalFormat( dft, _imSec, digits, max, trigger, NumberFormat.Normal, false ) + sec : "" );

                // Formatted output closes the imaginary part with a glyph, and native output
                // closes it with 'i'.
                sI = sI + ( (dft == DecimalFormatType.formatted_number) ? String.valueOf( '\u00b7' ) : "i" );
            }

            // + or - (a lone negative imaginary part keeps its leading minus)
            pM = sign_img;
            // With both parts present, a '+' or '-' is chosen from the sign of the imaginary part
            // and padded with spaces when formatted. With only one part, no operator is added,
            // except that a lone negative imaginary part keeps sign_img in front. In native form,
            // 2 − 1.5i becomes "2°0'0\"-1°30'0\"i".
            if ( !sR.isEmpty() || sI.isEmpty() || im.signum() != -1 )
            {
                if ( !sR.isEmpty() && !sI.isEmpty() )
                {
                    pM = space + ((im.signum() < 0) ? sign_img : sign_real) + space;
                } else
                {
                    pM = "";
                }
            }

            // x + yi
            String x = sR + pM + sI;
            return x;

        } catch ( Exception ex )
        {
            return null;
        }
    }

    /**
     * Uses the default digit count of -1.
     */
    public String toString( DecimalFormatType dft, boolean max )
    {
        return toString( dft, -1, max );
    }
}
