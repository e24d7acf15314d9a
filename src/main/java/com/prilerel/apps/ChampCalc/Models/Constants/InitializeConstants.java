/*
 * Builds an in-memory catalog of named physical and mathematical constants, plus small helpers
 * that wrap text in HTML tags for display. prepareConstantsListData fills two maps supplied by the
 * caller: a TreeMap of group titles keyed 1 to 9, and a HashMap from the same group numbers to
 * lists of ConstData. Each entry gets an item ID equal to its group number times 1000 plus its
 * 1-based position in that group. The method first stores a text color in the static hexColor,
 * which colorUnit reads as each unit string is built, so that step must come first.
 * getNotationValue later searches a filled map by display character, and validateItemIDs checks
 * the ID numbering rule over a map of lists.
 */
package com.prilerel.apps.ChampCalc.Models.Constants;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Models.SpecialCharacters;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static members. Its single piece of mutable state is hexColor, which is shared by
 * every caller in the process and is overwritten each time the lists are prepared.
 */
public final class InitializeConstants {
    /**
     * Text placed after '#' inside every unit font tag. It stays null until
     * prepareConstantsListData assigns it. If colorUnit ran before then, Java string concatenation
     * would insert the four letters null into the tag, because a null reference is rendered that
     * way.
     */
    public static String hexColor;

    /**
     * Searches every group list for the first ConstData whose displayChar equals the argument and
     * returns that entry's value string, or null when nothing matches. Entries whose displayChar
     * is null, and keys mapped to a null list, are skipped rather than failing. A HashMap promises
     * no iteration order, so if two entries ever shared a character, this code does not fix which
     * value comes back. A null argument never matches, because Character.equals(null) is false.
     */
    public static String getNotationValue(Character displayChar, HashMap<Integer, List<ConstData>> mainMap){
        // Walks the key set and fetches each list with get, one extra hash lookup per group. A key
        // may map to a null list, which the next check guards against.
        for (Integer key : mainMap.keySet()){
            final List<ConstData> subList = mainMap.get(key);
            // Skips a missing list instead of throwing NullPointerException in the inner loop, so
            // a partly filled map can still be searched.
            if (subList !=null){
                for (ConstData constData : subList){
                    // Compares with equals rather than ==. Boxed Character objects are only
                    // guaranteed to be shared for small code points, so two boxes holding the same
                    // higher character can be distinct objects. The null check first keeps entries
                    // without a display character from throwing.
                    if (constData.displayChar!=null && constData.displayChar.equals(displayChar)) return constData.value;
                }
            }
        }
        // Reached when no entry in any list carries the character, including when mainMap is
        // empty. Callers must handle the null result.
        return null;
    }

    public static String headerSymbol(String str_value){
        return "<font color='@color/blue_pen'>" + str_value + "</font>";
    }
    /**
     * Raises and shrinks text with nested sup and small tags. For example, superscript("-1")
     * returns <sup><small>-1</small></sup>. The argument is inserted without escaping, so any
     * markup inside it passes straight through.
     */
    public static String superscript(String str_value){
        return "<sup><small>" + str_value + "</small></sup>";
    }
    /**
     * Short alias that forwards to superscript, so both produce identical markup for the same
     * input.
     */
    public static String ss(String s){
        return superscript(s);
    }
    /**
     * Lowers and shrinks text with nested sub and small tags. subscript("0") gives
     * <sub><small>0</small></sub>, and headerSymbol("Z" + subscript("0")) nests that inside the
     * blue font tag.
     */
    public static String subscript(String str_value){
        return "<sub><small>" + str_value + "</small></sub>";
    }
    /**
     * Wraps unit text in a font tag whose color is read from hexColor at the moment of the call.
     * Strings built earlier keep the color that was current then, so after the color preference
     * changes the lists have to be rebuilt to show it. An empty argument still yields a non-empty
     * string: the opening and closing tags with nothing between them.
     */
    public static String colorUnit(String str_value){
        return "<font color='#" + hexColor + "'>" + str_value + "</font>";
    }



    /**
     * Fills both maps in place and does not clear them first. Keys 1 to 9 are replaced by put, and
     * any other keys already present stay as they were. The keys in constantsList line up with the
     * titles in groupNames only because both are counted from 1 in the same order. A new group
     * therefore has to be added at the same position in both places, or the titles and lists will
     * be mismatched.
     */
    public static void prepareConstantsListData(TreeMap<Integer, String> groupNames,
                                                HashMap<Integer, List<ConstData>> constantsList){
        // Must run before the first colorUnit call below, because each unit string reads hexColor
        // while it is being concatenated. Moving this line later would make every unit tag carry
        // the previous color, or the text null on first use.
        hexColor = GraphicsHandler.getHexColor(PreferencesKeeper.color_scheme_textcolor_3, false);

        // defining header
        int group_id = 1;
        // The post-increment stores the current number and then advances it, so Universal gets 1
        // and Electromagnetic gets 2. The TreeMap then lists the titles in that numeric order
        // regardless of insertion order.
        groupNames.put(group_id++, "Universal");
        groupNames.put(group_id++, "Electromagnetic");
        groupNames.put(group_id++, "Atomic and Nuclear");
        groupNames.put(group_id++, "Physico-chemical");
        groupNames.put(group_id++, "Adopted values");
        groupNames.put(group_id++, "Geodetic and Earth's rotation");
        groupNames.put(group_id++, "X-ray values");
        groupNames.put(group_id++, "Non-SI units");
        // No increment on the last put, so Mathematical constants lands on 9. group_id is left at
        // 9 and is reset to 1 just below.
        groupNames.put(group_id, "Mathematical constants");

        // -------------------------------------------------------------
        // ---------------------------  UNIVERSAL  ---------------------------
        // -------------------------------------------------------------
        group_id=1;
        // Item IDs start at group_id * 1000 and are pre-incremented before each use, so the first
        // Universal entry gets 1001. Each group has room for 999 entries; a thousandth entry in
        // group 1 would get 2000, which validateItemIDs rejects because 2000 / 1000 is 2.
        int item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> universal_list_data = new ArrayList<>();
        // Arguments are group_id, the next item ID, the display name, the HTML symbol, the HTML
        // unit and the value as text, followed by a null and an optional character that are passed
        // straight to ConstData. The value keeps its standard uncertainty in parentheses:
        // 376.730313668(57) carries an uncertainty of 57 in the last two digits. Storing values as
        // strings preserves every printed digit.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Characteristic impedance of vacuum",
                headerSymbol("Z" + subscript("0")),
                colorUnit("\u03a9"),"376.730313668(57)",null,
                '\u0124'));
        // The whole unit, with its three superscript exponents, is built inside a single colorUnit
        // call. The exponents therefore sit inside the colored font tag together with the base
        // units m, kg and s.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Newtonian constant of gravitation",
                headerSymbol("G"),
                colorUnit("m" + superscript("3") + "*kg" + superscript("-1") + "*s" + superscript("-2")),"6.67430(15)E-11",null,
                '\u0100'));
        // Uses the shorter constructor form without the trailing character argument; the many
        // other entries built this way behave the same.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Newtonian constant of gravitation over h-bar c",
                headerSymbol("G/\u210fc"), colorUnit("(Ge*V/c" + superscript("2") + ")" + superscript("-2")),"6.70883(15)E-39", null));
        // An exact value, so its string has no parenthesized uncertainty.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck constant",
                headerSymbol("\u210e"), colorUnit("J*Hz" + superscript("-1")), "6.62607015E-34",
                null, '\u0102'));
        // Shares its symbol with the previous entry but has a different unit and value. The
        // display name is what tells the two rows apart, so changing one row never touches the
        // other.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck constant in eV/Hz",
                headerSymbol("\u210e"), colorUnit("eV*Hz" + superscript("-1")), "4.135667696E-15", null));
        // Same symbol, unit and value as the reduced Planck constant row further down. The two
        // still get distinct IDs, 1006 here and 1013 there, because IDs come from the counter and
        // not from the name or value.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck constant over 2 pi",
                headerSymbol("\u210f"), colorUnit("J*s"), "1.054571817E-34", null, '\u0103'));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck constant over 2 pi in eV s",
                headerSymbol("\u210f"), colorUnit("eV*s"), "6.582119514E-16", null));
        // A multi-line call. The trailing character sits on the following line but belongs to this
        // same entry and still consumes only one item ID.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck length",
                headerSymbol("l" + subscript("p")), colorUnit("m"),"1.616255(18)E-35",null,
                '\u0104'));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck mass",
                headerSymbol("m" + subscript("p")), colorUnit("kg"), "2.176434(24)E-8",
                null,  '\u0105'));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck mass energy equivalent in GeV",
                headerSymbol("m" + subscript("p") + "c" + superscript("2")),
                colorUnit("Ge*V"),      "1.220890(14)E19", null));
        // Here the symbol is built with no spaces around the + operator; spacing in the Java
        // source has no effect on the resulting markup.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck temperature",
                headerSymbol("T"+subscript("p")), colorUnit("K"), "1.416784(16)E32",
                null, '\u0107'));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Planck time",
                headerSymbol("t" + subscript("p")), colorUnit("s"),"5.391247(60)E-44",
                null,  '\u0106'));
        // Thirteenth Universal entry, ID 1013. It duplicates the earlier row's value
        // 1.054571817E-34 under a different display name.
        universal_list_data.add(new ConstData(group_id, ++item_id, "reduced Planck constant",
                headerSymbol("\u210f"), colorUnit("J*s"), "1.054571817E-34", null));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Reduced Planck constant in eV s",
                headerSymbol("\u210f"), colorUnit("eV*s"), "6.582119569E-16", null));
        // The unit text inside colorUnit is plain characters with no superscript, so the whole
        // unit gets one color.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Reduced Planck constant times c in MeV fm",
                headerSymbol("\u210fc"), colorUnit("Mev*fm"), "197.3269804", null));
        // Exact integer value with no exponent and no uncertainty; the string is just the digits.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Speed of light in vacuum",
                headerSymbol("c"), colorUnit("m*s" + superscript("-1")), "299792458",
                null, '\u0101'));
        universal_list_data.add(new ConstData(group_id, ++item_id, "Vacuum electric permittivity",
                headerSymbol("\u03b5" + subscript("0")), colorUnit("F*m" + superscript("-1")),"8.8541878128(13)E-12",
                null, '\u0121'));
        // Last Universal entry, eighteenth in the list, so its ID is 1018.
        universal_list_data.add(new ConstData(group_id, ++item_id, "Vacuum magnetic permeability",
                headerSymbol("\u03bc" + subscript("0")), colorUnit("N*A" + superscript("-2")),"1.25663706212(19)E-6",
                null, '\u0125'));
        // Stores the finished Universal list under key 1, the same number used for its title in
        // groupNames.
        constantsList.put(group_id, universal_list_data);
        // -------------------------------------------------------------
        // ---------------------------  ELECTROMAGNETIC  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // group_id is now 2, so item IDs restart from 2000 and the first Electromagnetic entry
        // gets 2001. The same reset-then-pre-increment pattern keeps every block's IDs inside its
        // own thousand.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> emagnetic_list_data = new ArrayList<>();
        // First Electromagnetic entry, ID 2001. Its symbol is plain text inside headerSymbol, with
        // no subscript markup.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Bohr magneton",
                headerSymbol("\u03bcB"), colorUnit("J*T" + superscript("-1")),"9.2740100783(28)E-24",
                null, '\u0141'));
        // A unit variant of the previous row. It keeps the same symbol and is distinguished only
        // by its name, unit and value.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Bohr magneton in eV/T",
                headerSymbol("\u03bcB"), colorUnit("eV*T" + superscript("-1")),"5.7883818060(17)E-5", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Bohr magneton in Hz/T",
                headerSymbol("\u03bcB/h"), colorUnit("Hz*T" + superscript("-1")),"1.39962449361(42)E10", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Bohr magneton in inverse meters per tesla",
                headerSymbol("\u03bcB/hc"), colorUnit("m" + superscript("-1") + "*T" + superscript("-1")),"46.686447783(14)", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Bohr magneton in K/T",
                headerSymbol("\u03bcB/k"), colorUnit("K*T" + superscript("-1")),"0.67171381563(20)", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conductance quantum",
                headerSymbol("G" + subscript("0")), colorUnit("S"), "7.748091729E-5",
                null, '\u0120'));
        // The conventional-value rows that start here carry no uncertainty, and several are ratios
        // close to 1 written with eleven decimals, such as 1.00000008887.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of ampere-90",
                headerSymbol("A" + subscript("90")), colorUnit("A"),"1.00000008887", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of coulomb-90",
                headerSymbol("C" + subscript("90")), colorUnit("C"),"1.00000008887", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of farad-90",
                headerSymbol("F" + subscript("90")), colorUnit("F"),"0.99999998220", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of henry-90",
                headerSymbol("H" + subscript("90")), colorUnit("H"),"1.00000001779", null));
        // The mantissa is not normalized, as in 483597.9E9; the text is stored exactly as written.
        // The same name and value appear again in Adopted values with ID 5001.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of Josephson constant",
                headerSymbol("K" + subscript("J-90")), colorUnit("Hz*V" + superscript("-1")),"483597.9E9", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of ohm-90",
                headerSymbol("\u03a9" + subscript("90")), colorUnit("\u03a9"),"1.00000001779", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of volt-90",
                headerSymbol("V" + subscript("90")), colorUnit("V"),"1.00000010666", null));
        // Also repeated in Adopted values, there with ID 5002. validateItemIDs only checks IDs, so
        // a repeated name does not trigger its duplicate check.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of von Klitzing constant",
                headerSymbol("R" + subscript("K-90")), colorUnit("\u03a9"),"25812.807", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of watt-90",
                headerSymbol("W" + subscript("90")), colorUnit("W"),"1.00000019553", null));
        // Exact value. The same string appears again in Non-SI units as the atomic unit of charge
        // and the electron volt-joule relationship, each under its own item ID.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Elementary charge",
                headerSymbol("e"), colorUnit("C"), "1.602176634E-19",null, '\u0122'));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Elementary charge over h-bar",
                headerSymbol("e/h"), colorUnit("A*J" + superscript("-1")), "1.519267447E15", null));
        // The symbol combines a subscript and a superscript on the same letter by concatenating
        // both helper results after it.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Inverse of conductance quantum",
                headerSymbol("G" + subscript("0") + superscript("-1")),
                colorUnit("\u03a9"), "12906.40372", null));
        // Pairs the symbol's subscript with a trailing character on the line after the value,
        // using the longer constructor form.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Josephson constant",
                headerSymbol("K" + subscript("j")), colorUnit("Hz*V" + superscript("-1")),"483597.8484E9",
                null, '\u0127'));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Magnetic flux quantum",
                headerSymbol("\u03a6" + subscript("0")), colorUnit("Wb"), "2.067833848E-15",
                null, '\u0126'));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Nuclear magneton",
                headerSymbol("\u03bc" + subscript("N")), colorUnit("J*T" + superscript("-1")),"5.0507837461(15)E-27",
                null, '\u0145'));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Nuclear magneton in eV/T",
                headerSymbol("\u03bc" + subscript("N")), colorUnit("eV*T" + superscript("-1")),"3.15245125844(96)E-8", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Nuclear magneton in inverse meters per tesla",
                headerSymbol("\u03bc" + subscript("N") + "/hc"), colorUnit("m" + superscript("-1") + "T" + superscript("-1")),"2.54262341353(78)E-2", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Nuclear magneton in K/T",
                headerSymbol("\u03bc" + subscript("N") + "/k"), colorUnit("K*T" + superscript("-1")),"3.6582677756(11)E-4", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Nuclear magneton in MHz/T",
                headerSymbol("\u03bc" + subscript("N") + "/h"), colorUnit("MHz*T" + superscript("-1")),"7.6225932291(23)", null));
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Von Klitzing constant",
                headerSymbol("R" + subscript("k")), colorUnit("\u03a9"), "25812.80745",
                null, '\u0128'));
        // Last Electromagnetic entry, twenty-seventh in the list, so its ID is 2027.
        emagnetic_list_data.add(new ConstData(group_id, ++item_id, "Coulomb's constant, Electrostatic constant",
                headerSymbol("k" + subscript("e")), colorUnit("N*m" + superscript("2") + "*C" + superscript("-2")),"8.9875517923(14)E9",
                null, '\u0123'));
        // Stores the Electromagnetic list under key 2, matching its title in groupNames.
        constantsList.put(group_id, emagnetic_list_data);
        // -------------------------------------------------------------
        // ---------------------------  ATOMIC AND NUCLEAR  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 3 starts at 3000, so Atomic and Nuclear entries are numbered from 3001.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> atom_list_data = new ArrayList<>();
        // First of 173 Atomic and Nuclear entries, IDs 3001 to 3173. This is the largest group and
        // is still far below the 999-entry limit per group.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle mass",
                headerSymbol("m" + subscript("\u03b1")), colorUnit("kg"),"6.6446573357(20)E-27", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle mass energy equivalent",
                headerSymbol("m" + subscript("\u03b1") + "c" + superscript("2")), colorUnit("J"),"5.9719201914(18)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle mass energy equivalent in MeV",
                headerSymbol("m" + subscript("\u03b1") + "c" + superscript("2")), colorUnit("MeV"),"3727.3794066(11)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle mass in u",
                headerSymbol("m" + subscript("\u03b1")), colorUnit("u"),"4.001506179127(63)", null));
        // The symbol shows two notations separated by a comma inside one header tag, with the
        // second written as M plus a subscript.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle molar mass",
                headerSymbol("M(\u03b1),M" + subscript("\u03b1")),
                colorUnit("kg*mol" + superscript("-1")),"4.0015061777(12)E-3", null));
        // Dimensionless ratios pass a bare empty string for the unit instead of calling colorUnit,
        // so no font tag is produced for them.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle-electron mass ratio",
                headerSymbol("m" + subscript("\u03b1") + "/m" + subscript("e")), "","7294.29954142(24)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Alpha particle-proton mass ratio",
                headerSymbol("m" + subscript("\u03b1") + "/m" + subscript("p")), "","3.97259969009(22)", null));
        // Carries a trailing character, like a scattering of other atomic entries, and is
        // otherwise built like its neighbors.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Bohr radius",
                headerSymbol("a" + subscript("0")), colorUnit("m"),"5.29177210903(80)E-10",
                null, '\u0140'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Classical electron radius",
                headerSymbol("r" + subscript("e")), colorUnit("m"),"2.8179403262(13)E-15",
                null, '\u0142'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Compton wavelength",
                headerSymbol("\u03bb" + subscript("c")), colorUnit("m"),"2.42631023867(73)E-12", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron g factor",
                headerSymbol("g" + subscript("d")), "", "0.8574382338(22)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron magnetic moment",
                headerSymbol("\u03bc" + subscript("d")), colorUnit("J*T" + superscript("-1")),"4.330735094(11)E-27", null));
        // The slash sits inside the first subscript call, so the markup is one subscript holding
        // "d/" plus a symbol, followed by a second subscript.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("d/\u03bc") + subscript("B")), "","4.669754570(12)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("d/\u03bc") + subscript("N")), "","0.8574382338(22)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron mass",
                headerSymbol("m" + subscript("d")), colorUnit("kg"),"3.3435837724(10)E-27",
                null, '\u0144'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron mass energy equivalent",
                headerSymbol("m" + subscript("d") + "c" + superscript("2")), colorUnit("J"), "3.00506323102(91)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron mass energy equivalent in MeV",
                headerSymbol("m" + subscript("d") + "c" + superscript("2")), colorUnit("MeV"), "1875.61294257(57)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron mass in u",
                headerSymbol("m" + subscript("d")), colorUnit("u"), "2.013553212745(40)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron molar mass",
                headerSymbol("M(d),M" + subscript("d")), colorUnit("kg*mol" + superscript("-1")),"2.01355321205(61)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron rms charge radius",
                headerSymbol("r" + subscript("d")), colorUnit("m"), "2.12799(74)E-15", null));
        // The minus sign is kept inside the value string in front of the mantissa, along with the
        // uncertainty and exponent.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron-electron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("d") + "/\u03bc" + subscript("e")), "","-4.664345551(12)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron-electron mass ratio",
                headerSymbol("m" + subscript("d") + "/m" + subscript("e")), "","3670.48296788(13)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron-neutron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("d") + "/\u03bc" + subscript("n")), "","-0.44820653(11)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron-proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("d") + "/\u03bc" + subscript("p")), "","0.30701220939(79)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Deuteron-proton mass ratio",
                headerSymbol("m" + subscript("d") + "/m" + subscript("p")), "","1.99900750139(11)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron charge to mass quotient",
                headerSymbol("-e/m" + subscript("e")), colorUnit("C*kg" + superscript("-1")),"-1.75882001076(53)E11", null));
        // Carries many significant digits plus a two-digit uncertainty. Holding it as text means
        // no digits are lost when the table is built.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron g factor",
                headerSymbol("g" + subscript("e")), "", "-2.00231930436256(35)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron gyromagnetic ratio",
                headerSymbol("\u03b3" + subscript("e")), colorUnit("s" + superscript("-1") + "*T" + superscript("-1")),"1.76085963023(53)E11", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron gyromagnetic ratio in MHz/T",
                headerSymbol("\u03b3" + subscript("e")), colorUnit("MHz*T" + superscript("-1")), "28024.9514242(85)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron magnetic moment",
                headerSymbol("\u03bc" + subscript("e")), colorUnit("J*T" + superscript("-1")), "-9.2847647043(28)E-24", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron magnetic moment anomaly",
                headerSymbol("a" + subscript("e")), "","1.15965218128(18)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("B")), "", "-1.00115965218128(18)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("N")), "", "-1838.28197188(11)", null));
        // Its unit string is a bare empty string, so no unit tag is produced for this row.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron mass",
                headerSymbol("m" + subscript("e")), "", "9.1093837015(28)E-31", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron mass energy equivalent",
                headerSymbol("m" + subscript("e") + "c" + superscript("2")), colorUnit("J"),"8.1871057769(25)E-14", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron mass energy equivalent in MeV",
                headerSymbol("m" + subscript("e") + "c" + superscript("2")), colorUnit("MeV"), "0.51099895000(15)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron mass in u",
                headerSymbol("m" + subscript("e")), colorUnit("u"),"5.48579909065(16)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron molar mass",
                headerSymbol("M(e),M" + subscript("e")), colorUnit("kg*mol" + superscript("-1")),"5.4857990888(17)E-7", null));
        // colorUnit("") still emits an opening and closing font tag, so this unit string is not
        // empty even though it shows no text. Neighboring ratios use a bare "" instead.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron to alpha particle mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("\u03b1")),colorUnit(""),"1.370933554787(45)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron to shielded helion magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc'" + subscript("h")), "", "864.058257(10)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron to shielded proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc'" + subscript("p")), "", "-658.2275971(72)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-deuteron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("d")), "", "-2143.9234915(56)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-deuteron mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("d")), "", "2.724437107462(96)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-helion mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("h")), "", "1.819543074573(79)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-muon magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("\u03bc")), "", "206.7669883(46)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-muon mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("\u03bc")), "", "4.83633169(11)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-neutron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("n")), "", "960.92050(23)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-neutron mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("n")), "", "5.4386734424(26)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("e") + "/\u03bc" + subscript("p")), "", "-658.21068789(20)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-proton mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("p")), "", "5.44617021487(33)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-tau mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("T")), "", "2.87585(19)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Electron-triton mass ratio",
                headerSymbol("m" + subscript("e") + "/m" + subscript("t")), "", "1.819200062251(90)E-4", null));
        // A parenthesized expression is written as plain text between the subscript and
        // superscript calls, so only the exponent is raised.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Fermi coupling constant",
                headerSymbol("G" + subscript("F") + "/(hc)" + superscript("3")), colorUnit("GeV" + superscript("-2")),"1.1663787(6)E-5", null));
        // The trailing character comes after the null on the same line, using the longer
        // constructor form.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Fine-structure constant, Sommerfeld's constant",
                headerSymbol("\u03b1"), "", "7.2973525693(11)E-3", null, '\u0146'));
        // Spans three lines. The value string sits on the last line, directly before the null and
        // the trailing character.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Hartree energy",
                headerSymbol("E" + subscript("h")), colorUnit("J"),
                "4.3597447222071(85)E-18",null, '\u0147'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Hartree energy in eV",
                headerSymbol("E" + subscript("h")), colorUnit("eV"), "27.211386245988(53)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion g factor",
                headerSymbol("g" + subscript("h")), "", "-4.255250615(50)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion magnetic moment",
                headerSymbol("\u03bc" + subscript("h")), colorUnit("J*T" + superscript("-1")), "-1.074617532(13)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("h") + "/\u03bc" + subscript("B")), "", "-1.158740958(14)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("h") + "/\u03bc" + subscript("N")), "", "-2.127625307(25)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion mass",
                headerSymbol("m" + subscript("h")), colorUnit("kg"), "5.0064127796(15)E-27", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion mass energy equivalent",
                headerSymbol("m" + subscript("h") + "c" + superscript("2")), colorUnit("J"), "4.4995394125(14)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion mass energy equivalent in MeV",
                headerSymbol("m" + subscript("h") + "c" + superscript("2")), colorUnit("MeV"), "2808.39160743(85)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion mass in u",
                headerSymbol("m" + subscript("h")), colorUnit("u"), "3.014932247175(97)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion molar mass",
                headerSymbol("M(h),M" + subscript("h")), colorUnit("kg*mol" + superscript("-1")), "3.01493224613(91)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion-electron mass ratio",
                headerSymbol("M" + subscript("h") + "/M" + subscript("e")), "", "5495.88528007(24)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Helion-proton mass ratio",
                headerSymbol("M" + subscript("h") + "/M" + subscript("p")), "", "2.99315267167(13)", null));
        // Built from the same base symbol as the fine-structure entry with an added superscript,
        // so the two rows differ in markup, value and ID.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Inverse fine-structure constant",
                headerSymbol("\u03b1" + superscript("-1")), "", "137.035999084(21)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon Compton wavelength",
                headerSymbol("\u03bb" + subscript("c,\u03bc")), colorUnit("m"), "1.173444110(26)E-14", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon g factor",
                headerSymbol("g" + subscript("\u03bc")), "", "-2.0023318418(13)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon magnetic moment",
                headerSymbol("\u03bc" + subscript("\u03bc")), colorUnit("J*T" + superscript("-1")), "-4.49044830(10)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon magnetic moment anomaly",
                headerSymbol("a" + subscript("\u03bc")), "", "1.16592089(63)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("\u03bc") + "/\u03bc" + subscript("B")), "", "-4.84197047(11)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("\u03bc") + "/\u03bc" + subscript("N")), "", "-8.89059703(20)", null));
        // Muon mass, the seventy-fifth Atomic and Nuclear entry, ID 3075, and one of the entries
        // with a trailing character.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon mass",
                headerSymbol("m" + subscript("\u03bc")), colorUnit("kg"), "1.883531627(42)E-28",
                null, '\u0143'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon mass energy equivalent",
                headerSymbol("m" + subscript("\u03bc") + "c" + superscript("2")), colorUnit("J"), "1.692833804(38)E-11", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon mass energy equivalent in MeV",
                headerSymbol("m" + subscript("\u03bc") + "c" + superscript("2")), colorUnit("MeV"), "105.6583755(23)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon mass in u",
                headerSymbol("m" + subscript("\u03bc")), colorUnit("u"), "0.1134289259(25)", null));
        // Another row using colorUnit(""), which yields an empty font tag pair rather than an
        // empty string.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon molar mass",
                headerSymbol("M(\u03bc),M" + subscript("\u03bc")), colorUnit(""),
                "1.134289259(25)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon-electron mass ratio",
                headerSymbol("m" + subscript("\u03bc") + "/m" + subscript("e")), "", "206.7682830(46)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon-neutron mass ratio",
                headerSymbol("m" + subscript("\u03bc") + "/m" + subscript("n")), "", "0.1124545170(25)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon-proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("\u03bc") + "/\u03bc" + subscript("p")), "", "-3.183345142(71)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon-proton mass ratio",
                headerSymbol("m" + subscript("\u03bc") + "/m" + subscript("p")), "", "0.1126095264(25)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Muon-tau mass ratio",
                headerSymbol("m" + subscript("\u03bc") + "/m" + subscript("T")), "", "5.94635(40)E-2", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron Compton wavelength",
                headerSymbol("\u03bb" + subscript("C,n")), colorUnit("m"), "1.31959090581(75)E-15", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron g factor",
                headerSymbol("g" + subscript("n")), "", "-3.82608545(90)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron gyromagnetic ratio",
                headerSymbol("\u03d2" + subscript("n")), colorUnit("T" + superscript("-1")), "1.83247171(43)E8", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron gyromagnetic ratio in MHz/T",
                headerSymbol("\u03d2" + subscript("n")), colorUnit("MHz*T" + superscript("-1")), "29.1646931(69)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron magnetic moment",
                headerSymbol("\u03bc" + subscript("n")), colorUnit("J*T" + superscript("-1")), "-9.6623651(23)E-27", null));
        // Also uses colorUnit(""), with its value string moved to the next line.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("n") + "/\u03bc" + subscript("B")), colorUnit(""),
                "-1.04187563(25)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("n") + "/\u03bc" + subscript("N")), "", "-1.91304273(45)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron mass",
                headerSymbol("m" + subscript("n")), colorUnit("kg"), "1.67492749804(95)E-27", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron mass energy equivalent",
                headerSymbol("m" + subscript("n") + "c" + superscript("2")), colorUnit("J"), "1.50534976287(86)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron mass energy equivalent in MeV",
                headerSymbol("m" + subscript("n") + "c" + superscript("2")), colorUnit("MeV"), "939.56542052(54)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron mass in u",
                headerSymbol("m" + subscript("n")), colorUnit("u"), "1.00866491595(49)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron molar mass",
                headerSymbol("M(n),M" + subscript("n")), colorUnit("kg*mol" + superscript("-1")), "1.00866491560(57)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron to shielded proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("n") + "/\u03bc'" + subscript("p")), "", "-0.68499694(16)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-electron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("n") + "/\u03bc" + subscript("e")), "", "1.04066882(25)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-electron mass ratio",
                headerSymbol("m" + subscript("n") + "m" + subscript("e")), "", "1838.68366173(89)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-muon mass ratio",
                headerSymbol("m" + subscript("n") + "m" + subscript("\u03bc")), "", "8.89248406(20)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("n") + "\u03bc" + subscript("p")), "", "-0.68497934(16)", null));
        // The symbol holds a spaced minus between two subscripted masses, all inside one header
        // tag.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton mass difference",
                headerSymbol("m" + subscript("n") + " - m" + subscript("p")), colorUnit("kg"), "2.30557435(82)E-30", null));
        // The parenthesized difference is plain text around the subscripts, and the trailing
        // squared exponent is applied after the closing parenthesis.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton mass difference energy equivalent",
                headerSymbol("(m" + subscript("n") + " - m" + subscript("p") + ")c" + superscript("2")), colorUnit("J"), "2.07214689(74)E-13", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton mass difference energy equivalent in MeV",
                headerSymbol("(m" + subscript("n") + " - m" + subscript("p") + ")c" + superscript("2")), colorUnit("MeV"), "1.29333236(46)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton mass difference in u",
                headerSymbol("m" + subscript("n") + " - m" + subscript("p")), colorUnit("u"), "1.38844933(49)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-proton mass ratio",
                headerSymbol("m" + subscript("n") + "/m" + subscript("p")), "", "1.00137841931(49)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Neutron-tau mass ratio",
                headerSymbol("m" + subscript("n") + "/m" + subscript("T")), "", "0.528779(36)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton charge to mass quotient",
                headerSymbol("e/m" + subscript("p")), colorUnit("C*kg" + superscript("-1")), "9.5788331560(29)E7", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton Compton wavelength",
                headerSymbol("\u03bb" + subscript("c,p")), colorUnit("m"), "1.32140985539(40)E-15", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton g factor",
                headerSymbol("g" + subscript("p")), "", "5.5856946893(16)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton gyromagnetic ratio",
                headerSymbol("\u03d2" + subscript("p")), colorUnit("s" + superscript("-1") + "T" + superscript("-1")), "2.6752218744(11)E8", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton gyromagnetic ratio in MHz/T",
                headerSymbol("\u03d2" + subscript("p")), colorUnit("MHz*T" + superscript("-1")), "42.577478518(18)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton magnetic moment",
                headerSymbol("\u03bc" + subscript("p")), colorUnit("J*T" + superscript("-1")), "1.41060679736(60)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("p") + "/\u03bc" + subscript("B")), "", "1.52103220230(46)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("p") + "/\u03bc" + subscript("N")), "", "2.79284734463(82)", null));
        // The uncertainty comes before the exponent, as in 2.5689(11)E-5, following the same
        // layout as the other scaled values in the table.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton magnetic shielding correction",
                headerSymbol("\u03c3'" + subscript("p")), "", "2.5689(11)E-5", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton mass",
                headerSymbol("m" + subscript("p")), colorUnit("kg"), "1.67262192369(51)E-27",
                null, '\u0148'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton mass energy equivalent",
                headerSymbol("m" + subscript("p") + "c" + superscript("2")), colorUnit("J"), "1.50327761598(46)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton mass energy equivalent in MeV",
                headerSymbol("m" + subscript("p") + "c" + superscript("2")), colorUnit("MeV"), "938.27208816(29)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton mass in u",
                headerSymbol("m" + subscript("p")), colorUnit("u"), "1.007276466621(53)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton molar mass",
                headerSymbol("M(p),M" + subscript("p")), colorUnit("kg*mol" + superscript("-1")), "1.00727646627(31)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton rms charge radius",
                headerSymbol("r" + subscript("p")), colorUnit("m"), "8.414(19)E-16", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton-electron mass ratio",
                headerSymbol("m" + subscript("p") + "/m" + subscript("e")), "", "1836.15267343(11)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton-muon mass ratio",
                headerSymbol("m" + subscript("p") + "/m" + subscript("\u03bc")), "", "8.88024337(20)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton-neutron magnetic moment ratio",
                headerSymbol("\u03bc" + subscript("p") + "/\u03bc" + subscript("n")), "", "-1.45989805(34)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton-neutron mass ratio",
                headerSymbol("m" + subscript("p") + "/m" + subscript("n")), "", "0.99862347812(49)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Proton-tau mass ratio",
                headerSymbol("m" + subscript("p") + "/m" + subscript("T")), "", "0.528051(36)", null));
        // The symbol concatenates two Unicode escapes before the slash, followed by a subscripted
        // denominator.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Quantum of circulation",
                headerSymbol("\u03c0\u210e/m" + subscript("e")), colorUnit("m" + superscript("2") + "*s" + superscript("-1")), "3.6369475516(11)", null));
        // The value argument starts on its own line after a leading comma. Argument order is
        // unchanged, so the value is still the sixth argument.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Quantum of circulation  times 2",
                headerSymbol("2\u03c0\u210e/m" + subscript("e")), colorUnit("m" + superscript("2") + "*s" + superscript("-1"))
                , "7.2738951032(22)E-4", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "reduced Compton wavelength",
                headerSymbol("\u019b"+subscript("c")), colorUnit("m"), "3.8615926796(12)E-13", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "reduced muon Compton wavelength",
                headerSymbol("\u019b"+subscript("c,\u03bc")),
                colorUnit("m"),      "1.867594306(42)E-15", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "reduced neutron Compton wavelength",
                headerSymbol("\u03bb" + subscript("C,n")), colorUnit(
                "m"), "2.1001941552(12)E-16", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "reduced proton Compton wavelength",
                headerSymbol("\u03bb" + subscript("C,p")), colorUnit("m"), "2.10308910336(64)E-16", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "reduced tau Compton wavelength",
                headerSymbol("\u03bb" + subscript("C,T")), colorUnit("m"), "1.110538(75)E-16", null));
        // The value has six decimals plus an uncertainty, with no exponent: 10973731.568160(21).
        atom_list_data.add(new ConstData(group_id, ++item_id, "Rydberg constant",
                headerSymbol("R"+subscript("\u221e")), colorUnit("m" + superscript("-1")),"10973731.568160(21)",
                null, '\u0149'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Rydberg constant times c in Hz",
                headerSymbol("R"+subscript("\u221e")+"c"), colorUnit("Hz"), "3.2898419602508(64)E15", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Rydberg constant times hc in eV",
                headerSymbol("R"+subscript("\u221e")+"hc"), colorUnit("eV"), "13.605693122994(26)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Rydberg constant times hc in J",
                headerSymbol("R"+subscript("\u221e")+"hc"), colorUnit("J"), "2.1798723611035(42)E-18", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion gyromagnetic ratio",
                headerSymbol("\u03d2'" + subscript("h")), colorUnit("s" + superscript("-1") + "T" + superscript("-1")), "2.037894569(24)E8", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion gyromagnetic ratio in MHz/T",
                headerSymbol("\u03d2'" + subscript("h")), colorUnit("MHz*T" + superscript("-1")), "32.43409942(38)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion magnetic moment",
                headerSymbol("\u03bc'" + subscript("h")), colorUnit("J*T" + superscript("-1"))
                , "-1.074553090(13)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion magnetic moment to Bohr magneton",
                headerSymbol("\u03bc'" + subscript("h") + "/\u03bc" + subscript("B")), "", "-1.158671471(14)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc'" + subscript("h") + "/\u03bc" + subscript("N")), "", "-2.127497719(25)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion to proton magnetic moment ratio",
                headerSymbol("\u03bc'" + subscript("h") + "/\u03bc" + subscript("p")), "", "-0.7617665618(89)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded helion to shielded proton magnetic moment",
                headerSymbol("\u03bc'" + subscript("h") + "/\u03bc'" + subscript("p")), "", "-0.7617861313(33)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded proton gyromagnetic ratio",
                headerSymbol("\u03d2'" + subscript("p")), colorUnit("s" + superscript("-1") + "*T" + superscript("-1")), "2.675153151(29)E8", null));
        // Extra spaces before the value string are only source layout and do not change the stored
        // text.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded proton gyromagnetic ratio over 2 pi",
                headerSymbol("\u03d2'" + subscript("p") + "/2\u03c0"),
                colorUnit("MHz*T" + superscript("-1")),   "42.57638474(46)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded proton magnetic moment",
                headerSymbol("\u03bc'" + subscript("p")), colorUnit("J*T" + superscript("-1")), "1.410570560(15)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded proton magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc'" + subscript("p") + "/\u03bc" + subscript("B")), "", "1.520993128(17)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Shielded proton magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc'" + subscript("p") + "/\u03bc'" + subscript("N")), "", "2.792775599(30)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau Compton wavelength",
                headerSymbol("\u03bb" + subscript("c,T")), colorUnit("m"), "6.97771(47)E-15", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau energy equivalent",
                headerSymbol("m" + subscript("T") + "c" + superscript("2")), colorUnit("MeV"), "1776.86(12)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau mass",
                headerSymbol("m" + subscript("T")), colorUnit("kg"), "3.16754(21)E-27", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau mass energy equivalent",
                headerSymbol("m" + subscript("T") + "c" + superscript("2")), colorUnit("J"), "2.84684(19)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau mass in u",
                headerSymbol("m" + subscript("T")), colorUnit("u"), "1.90754(13)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau molar mass",
                headerSymbol("M(T),M" + subscript("T")), colorUnit("kg*mol" + superscript("-1")), "1.90754(13)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau-electron mass ratio",
                headerSymbol("m" + subscript("T") + "/m" + subscript("e")), "", "3477.23(23)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau-muon mass ratio",
                headerSymbol("m" + subscript("T") + "/m" + subscript("\u03bc")), "", "16.8170(11)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau-neutron mass ratio",
                headerSymbol("m" + subscript("T") + "/m" + subscript("n")), "", "1.89115(13)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Tau-proton mass ratio",
                headerSymbol("m" + subscript("T") + "/m" + subscript("p")), "", "1.89376(13)", null));
        // The trailing character goes on the line after the value, using the longer constructor
        // form.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Thomson cross section",
                headerSymbol("\u03c3" + subscript("e")), colorUnit("m" + superscript("2")), "6.6524587321(60)E-29"
                , null, '\u014a'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton g factor",
                headerSymbol("g" + subscript("t")), "", "5.957924931(12)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton magnetic moment",
                headerSymbol("\u03bc" + subscript("t")), colorUnit("J*T" + superscript("-1")), "1.5046095202(30)E-26", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton magnetic moment to Bohr magneton ratio",
                headerSymbol("\u03bc" + subscript("t") + "/\u03bc" + subscript("B")), "", "1.6223936651(32)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton magnetic moment to nuclear magneton ratio",
                headerSymbol("\u03bc" + subscript("t") + "/\u03bc" + subscript("N")), "", "2.9789624656(59)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton mass",
                headerSymbol("m" + subscript("t")), colorUnit("kg"), "5.0073567446(15)E-27",
                null, '\u014b'));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton mass energy equivalent",
                headerSymbol("m" + subscript("t") + "c" + superscript("2"))
                , colorUnit("J"),      "4.5003878060(14)E-10", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton mass energy equivalent in MeV",
                headerSymbol("m" + subscript("t") + "c" + superscript("2"))
                , colorUnit("MeV"), "2808.92113298(85)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton mass in u",
                headerSymbol("m" + subscript("t")), colorUnit("u"), "3.01550071621(12)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton molar mass",
                headerSymbol("M(t),M"+subscript("d")), colorUnit("kg*mol" + superscript("-1")), "3.01550071517(92)E-3", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton-electron mass ratio",
                headerSymbol("m" + subscript("t") + "/m" + subscript("e")), "", "5496.92153573(27)", null));
        atom_list_data.add(new ConstData(group_id, ++item_id, "Triton-proton mass ratio",
                headerSymbol("m" + subscript("t") + "/m" + subscript("p")), "", "2.99371703414(15)", null));
        // Last Atomic and Nuclear entry, the 173rd, so its ID is 3173.
        atom_list_data.add(new ConstData(group_id, ++item_id, "Weak mixing angle",
                headerSymbol("sin" + superscript("2") + "\u03b8" + subscript("W")), "", "0.22290(30)", null));
        // Stores the Atomic and Nuclear list under key 3.
        constantsList.put(group_id, atom_list_data);
        // -------------------------------------------------------------
        // ---------------------------  PHYSICO-CHEMICAL  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 4 starts at 4000, so the 25 Physico-chemical entries get IDs 4001 to 4025.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> physico_chemical_list_data = new ArrayList<>();
        // First Physico-chemical entry, ID 4001. Its unit string and value each start a new line
        // after a leading comma.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Atomic mass constant",
                headerSymbol("m" + subscript("u")), colorUnit("kg")
                , "1.66053906660(50)E-27", null,  '\u0170'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Atomic mass constant energy equivalent",
                headerSymbol("m" + subscript("u") + "c" + subscript("2"))
                , colorUnit("J"), "1.49241808560(45)E-10", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Atomic mass constant energy equivalent in MeV",
                headerSymbol("m" + subscript("u") + "c" + subscript("2"))
                , colorUnit("MeV"), "931.49410242(28)", null));
        // Exact value with a positive exponent and no uncertainty. The symbol appends ",L" after
        // the subscript to show a second notation.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Avogadro constant",
                headerSymbol("N"+subscript("A")+",L"), colorUnit("mol" + superscript("-1")), "6.02214076E23", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Boltzmann constant",
                headerSymbol("k"), colorUnit("J*K" + superscript("-1")), "1.380649E-23", null, '\u0171'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Boltzmann constant in eV/K",
                headerSymbol("k"), colorUnit("eV*K" + superscript("-1")),"8.617333262E-5", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Boltzmann constant in Hz/K",
                headerSymbol("k/h"), colorUnit("Hz*K" + superscript("-1")), "2.083661912E10", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Boltzmann constant in inverse meters per kelvin",
                headerSymbol("k/hc"), colorUnit("m" + superscript("-1") + "K" + superscript("-1")), "69.50348004", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Faraday constant",
                headerSymbol("F"), colorUnit("C*mol" + superscript("-1")), "96485.33212", null, '\u0172'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "First radiation constant",
                headerSymbol("c" + subscript("1")), colorUnit("W*m" + superscript("2")), "3.741771852E-16", null, '\u0173'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "First radiation constant for spectral radiance",
                headerSymbol("c" + subscript("1L")), colorUnit("W*m" + superscript("2") + "*sr" + superscript("-1")), "1.191042972E-16", null));
        // Conditions in parentheses in the display name tell apart rows that share symbol and
        // unit, as with these two Loschmidt rows, 4013 and 4014.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Loschmidt constant (273.15 K, 100 kPa)",
                headerSymbol("n" + subscript("0")), colorUnit("m" + superscript("-3")), "2.651645804E25", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Loschmidt constant (273.15 K, 101.325 kPa)",
                headerSymbol("n" + subscript("0")), colorUnit("m" + superscript("-3")), "2.686780111E25", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar gas constant",
                headerSymbol("R"), colorUnit("J*mol" + superscript("-1") + "*K" + superscript("-1")), "8.314462618",
                null, '\u0175'));
        // Repeated in Adopted values as ID 5003. Duplicates across groups are accepted because
        // only IDs are checked.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar mass constant",
                headerSymbol("M"+subscript("u")), colorUnit("kg*mol" + superscript("-1")), "0.99999999965(30)E-3",
                null));
        // Also repeated in Adopted values, as ID 5004. That row places the 12 in a superscript,
        // while this one uses a subscript.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar mass of carbon-12",
                headerSymbol("M("+subscript("12")+"C)"), colorUnit("kg*mol" + superscript("-1")), "11.9999999958E-3",
                null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar Planck constant",
                headerSymbol("N"+subscript("A")+"h"), colorUnit("J*s*mol" + superscript("-1")), "3.990312712E-10", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar volume of ideal gas (273.15 K, 100 kPa)",
                headerSymbol("V"+subscript("m")), colorUnit("m" + superscript("3") + "*mol" + superscript("-1")), "22.71095464E-3", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Molar volume of ideal gas (273.15 K, 101.325 kPa)",
                headerSymbol("V"+subscript("m")), colorUnit("m" + superscript("3") + "*mol" + superscript("-1")), "22.41396954E-3", null));
        // A negative dimensionless value with the empty unit string. The temperature and pressure
        // in the name separate it from the next row.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Sackur-Tetrode constant (1 K, 100 kPa)",
                headerSymbol("S"+subscript("0")+"/R"), "", "-1.15170753706(45)", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Sackur-Tetrode constant (1 K, 101.325 kPa)",
                headerSymbol("S"+subscript("0")+"/R"), "", "-1.16487052358(45)", null));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Second radiation constant",
                headerSymbol("c"+subscript("2")), colorUnit("m*K"), "1.438776877E-2", null, '\u0174'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Stefan-Boltzmann constant",
                headerSymbol("\u03c3"), colorUnit("W*m" + superscript("-2") + "*K" + superscript("-4")), "5.670374419E-8",
                null, '\u0177'));
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Wien frequency displacement law constant",
                headerSymbol("b'"), colorUnit("Hz*K" + superscript("-1")), "5.878925757E10", null));
        // Last Physico-chemical entry, the twenty-fifth, so its ID is 4025.
        physico_chemical_list_data.add(new ConstData(group_id, ++item_id, "Wien wavelength displacement law constant",
                headerSymbol("b"), colorUnit("m*K"), "2.897771955E-3",
                null, '\u0178'));

        // Stores the Physico-chemical list under key 4.
        constantsList.put(group_id, physico_chemical_list_data);
        // -------------------------------------------------------------
        // ---------------------------  ADOPTED VALUES  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 5 starts at 5000, giving its 7 entries IDs 5001 to 5007.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> adopted_values_list_data = new ArrayList<>();
        // Unlike the Electromagnetic copy, the superscript here is concatenated after colorUnit
        // rather than inside it.
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of Josephson constant",
                headerSymbol("K" + subscript("J-90")),
                colorUnit("Hz * V") + superscript("-1"), "483597.9E9", null));
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Conventional value of von Klitzing constant",
                headerSymbol("R" + subscript("K-90")),
                colorUnit("\u03a9"), "25812.807", null));
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Molar mass constant",
                headerSymbol("M" + subscript("u")), colorUnit("kg*mol" + superscript("-1")), "0.99999999965(30)E-3",
                null));
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Molar mass of carbon-12",
                headerSymbol("M(" + superscript("12") + "C)"),
                colorUnit("kg*mol" + superscript("-1")), "11.9999999958E-3", null));
        // The trailing character comes from SpecialCharacters instead of an inline escape, so its
        // value is defined in that class and can be shared with other code.
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Standard acceleration of gravity",
                headerSymbol("g" + subscript("n")),
                colorUnit("m*s" + superscript("-2")), "9.80665", null, SpecialCharacters.CONST_GRAVITY_ACCELERATION));
        // Exact integers in pascals with no exponent. This row and the next are IDs 5006 and 5007.
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Standard atmosphere",
                headerSymbol("atm"), colorUnit("Pa"), "101325", null));
        adopted_values_list_data.add(new ConstData(group_id, ++item_id, "Standard-state pressure",
                headerSymbol("ssp"), colorUnit("Pa"), "100000", null));
        // Stores the Adopted values list under key 5.
        constantsList.put(group_id, adopted_values_list_data);
        // -------------------------------------------------------------
        // ---------------------------  GEODETIC AND EARTH'S ROTATION  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 6 starts at 6000, giving its 10 entries IDs 6001 to 6010.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> geodetic_list_data = new ArrayList<>();
        geodetic_list_data.add(new ConstData(group_id, ++item_id, "Colatitude of the principal inertia axis A",
                headerSymbol("\u03b8" + subscript("A")), colorUnit("\u00b0"), "0.00003788", null));
        geodetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional duration of the mean solar day",
                headerSymbol("D"), colorUnit("s"), "86400", null));
        // The symbol text includes the relation D/k, and the value agrees with it: 86400 from ID
        // 6002 divided by 1.002737909350795 from ID 6009 gives about 86164.0905.
        geodetic_list_data.add(new ConstData(group_id, ++item_id, "Conventional duration of the sidereal day",
                headerSymbol("D" + subscript("S") + "=D/k")
                , colorUnit("s"), "86164.09053083288", null));
        // Equatorial radius as a plain integer in metres. A separately named row two entries later
        // gives it one more decimal, with its own ID.
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Earth equatorial radius", headerSymbol("R_earth"),
                colorUnit("m"), "6378136", null));
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Earth mass", headerSymbol("M_earth"), colorUnit("kg"), "5.9742E24", null));
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Earth's equatorial radius", headerSymbol("a"), colorUnit("m"), "6378136.6", null));
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Mean angular velocity of the Earth", headerSymbol("\u03a9"), colorUnit("rad/s"), "7.292115E-5", null));
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Nominal angular velocity of the Earth", headerSymbol("\u03a9" + subscript("N")),
                colorUnit("rad/s"), "7.2921151467064E-5", null));
        // Dimensionless ratio with no uncertainty and fifteen decimals, ID 6009.
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Ratio mean solar day/sidereal day", headerSymbol("k"), "", "1.002737909350795", null));
        // Last Geodetic entry, ID 6010, with more digits than a double can hold; the string keeps
        // them all.
        geodetic_list_data.add(new ConstData(group_id, ++item_id,
                "Ratio mean solar day/stellar day", headerSymbol("k'"), "", "1.00273781191135448", null));
        // Stores the Geodetic list under key 6.
        constantsList.put(group_id, geodetic_list_data);
        // -------------------------------------------------------------
        // ---------------------------  X-RAY VALUES  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 7 starts at 7000, giving its 5 entries IDs 7001 to 7005.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> xray_list_data = new ArrayList<>();
        // The symbol uses a Unicode escape followed by a literal asterisk inside the header tag.
        xray_list_data.add(new ConstData(group_id, ++item_id,
                "Angstrom star", headerSymbol("\u212b*"), colorUnit("m"), "1.00001495(90)E-10", null));
        xray_list_data.add(new ConstData(group_id, ++item_id,
                "Copper x unit", headerSymbol("xu(Cu K\u03b11)"), colorUnit("m"), "1.00207697(28)E-13", null));
        xray_list_data.add(new ConstData(group_id, ++item_id,
                "Lattice parameter of silicon", headerSymbol("a"), colorUnit("m"), "5.431020511(89)E-10", null));
        xray_list_data.add(new ConstData(group_id, ++item_id,
                "lattice spacing of ideal Si (220)", headerSymbol("d" + subscript("220")),
                colorUnit("m"), "1.920155716(32)E-10", null));
        // Last X-ray entry, ID 7005. Symbol, unit and value all sit on one source line.
        xray_list_data.add(new ConstData(group_id, ++item_id,
                "Molar volume of silicon", headerSymbol("V"+subscript("m")+"(Si)"), colorUnit("m" + superscript("3") + "*mol" + superscript("-1")), "1.205883199(60)E-5", null));
        // Stores the X-ray list under key 7.
        constantsList.put(group_id, xray_list_data);
        // -------------------------------------------------------------
        // ---------------------------  NON-SI UNITS  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 8 starts at 8000, giving its 37 entries IDs 8001 to 8037.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> nonsi_list_data = new ArrayList<>();
        // First Non-SI entry, ID 8001. Its value string matches the unified atomic mass unit row
        // at ID 8037.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic mass unit-kilogram relationship", headerSymbol("1u"), colorUnit("kg"), "1.66053906660(50)E-27", null));
        // The symbol stacks a superscript and a subscript on the same letter by concatenating them
        // one after the other.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of 1st hyperpolarizability", headerSymbol("e" + superscript("3")+"a"+superscript("3")+subscript("0")+"/E"+superscript("2")+subscript("h")), colorUnit("C"+superscript("3")+"*m"+superscript("3")+"*J"+superscript("-2")), "3.2063613061(15)E-53", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of 2nd hyperpolarizability", headerSymbol("e" + superscript("4")+"a"+superscript("4")+subscript("0")+"/E"+superscript("3")+subscript("h")), colorUnit("C"+superscript("3")+"*m"+superscript("3")+"*J"+superscript("-2")), "6.2353799905(38)E-65", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of action", headerSymbol("\u210f"), colorUnit("J*s"), "1.054571817E-34", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of charge", headerSymbol("e"), colorUnit("C"), "1.602176634E-19", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of charge density", headerSymbol("e/a"+superscript("3")+subscript("0")), colorUnit("C*m"+superscript("-3")), "1.08120238457(49)E12", null));
        // Mixes a subscripted symbol with a slash and a Unicode escape, all inside one header tag.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of current", headerSymbol("eE"+subscript("h")+"/\u210f"), colorUnit("A"), "6.623618237510(13)E-3", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric dipole moment", headerSymbol("ea"+subscript("0")), colorUnit("C*m"), "8.4783536255(13)E-30", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric field", headerSymbol("E"+subscript("h")+"/ea"+subscript("0")), colorUnit("V*m"+superscript("-1")), "5.14220674763(78)E11", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric field gradient", headerSymbol("E"+subscript("h")+"/ea"+superscript("2")+subscript("0")), colorUnit("V*m"+superscript("-2")), "9.7173624292(29)E21", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric polarizability", headerSymbol("e" + superscript("2")+"a"+superscript("2")+subscript("0")+"/E"+subscript("h")), colorUnit("C"+superscript("2")+"*m"+superscript("2")+"*J"+superscript("-1")), "1.64877727436(50)E-41", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric potential", headerSymbol("E"+subscript("h")+"/e"), colorUnit("V"), "27.211386245988(53)", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of electric quadrupole moment", headerSymbol("ea"+superscript("2")+subscript("0")), colorUnit("C*m" + superscript("2")), "4.4865515246(14)E-40", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of energy", headerSymbol("E"+subscript("h")), colorUnit("J"), "4.3597447222071(85)E-18", null));
        // The value string ends the line and the null follows on the next line. The argument order
        // is still name, symbol, unit, value, null.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of force", headerSymbol("E"+subscript("h")+"a"+subscript("0")), colorUnit("N"), "8.2387234983(12)E-8"
                , null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of length", headerSymbol("a"+subscript("0")), colorUnit("m"), "5.29177210903(80)E-11", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of magnetic dipole moment", headerSymbol("\u210fe/m"+subscript("e")), colorUnit("J*T"+superscript("-1")), "1.85480201566(56)E-23", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of magnetic flux density", headerSymbol("\u210f/ea"+superscript("2")+subscript("0")), colorUnit("T"), "2.35051756758(71)E5"
                , null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of magnetizability", headerSymbol("e" + superscript("2")+"a"+superscript("2")+subscript("0")+"/m"+subscript("e")), colorUnit("J*T" + superscript("-2")), "7.8910366008(48)E-29", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of mass", headerSymbol("m"+subscript("e")), colorUnit("kg"), "9.1093837015(28)E-31", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of momentum", headerSymbol("\u210f/a"+subscript("0")), colorUnit("kg*m*s"+superscript("-1")), "1.99285191410(30)E-24", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of permittivity", headerSymbol("e" + superscript("2")+"a"+subscript("0")+"E"+subscript("h")), colorUnit("F*m"+superscript("-1")), "1.11265005545(17)E-10", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of time", headerSymbol("\u210f/E"+subscript("h")), colorUnit("s"), "2.4188843265857(47)E-17", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Atomic unit of velocity", headerSymbol("a"+subscript("0")+"E"+subscript("h")+"/\u210f"), colorUnit("m*s"+superscript("-1")), "2.18769126364(33)E6", null));
        // Written as a relationship, with the quantity "1 eV" as the symbol and joules as the
        // unit.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Electron volt-joule relationship", headerSymbol("1 eV"), colorUnit("J"), "1.602176634E-19", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of action", headerSymbol("\u210f"), colorUnit("J*s"), "1.054571817E-34", null));
        // Same value as the reduced Planck constant in eV s in Universal, under its own ID here.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of action in eV s", headerSymbol("\u210f"), colorUnit("eV*s"), "6.582119569E-16", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of energy", headerSymbol("m"+subscript("e")+"c" + superscript("2")), colorUnit("J")
                , "8.1871057769(25)E-14", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of energy in MeV", headerSymbol("m"+subscript("e")+"c" + superscript("2"))
                , colorUnit("MeV"), "0.51099895000(15)", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of length", headerSymbol("\u019b"+subscript("c")), colorUnit("m"), "3.8615926796(12)E-13", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of mass", headerSymbol("m"+subscript("e")), colorUnit("kg"), "9.1093837015(28)E-31", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of momentum", headerSymbol("m"+subscript("e")+"c"), colorUnit("kg*m*s"+superscript("-1"))
                , "2.73092453075(82)E-22", null));
        // The unit is the plain text MeV/c, with no superscript inside colorUnit.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of momentum in MeV/c", headerSymbol("m"+subscript("e")+"c"), colorUnit("MeV/c")
                , "0.51099895000(15)", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of time", headerSymbol("\u210f/m"+subscript("e")+"c" + superscript("2")), colorUnit("s"), "1.28808866819(39)E-21", null));
        // Exact value repeated from the Universal speed-of-light row, under ID 8035 in this group.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Natural unit of velocity", headerSymbol("c"), colorUnit("m*s"+superscript("-1"))
                , "299792458", null));
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Reduced Planck constant times c in MeV fm", headerSymbol("\u210fc"), colorUnit("MeV*fm")
                , "197.3269804", null));
        // Last Non-SI entry, the thirty-seventh, so its ID is 8037.
        nonsi_list_data.add(new ConstData(group_id, ++item_id,
                "Unified atomic mass unit", headerSymbol("u"), colorUnit("kg"), "1.66053906660(50)E-27", null));
        // Stores the Non-SI list under key 8.
        constantsList.put(group_id, nonsi_list_data);
        // -------------------------------------------------------------
        // ---------------------------  MATHEMATICAL CONSTANTS  ---------------------------
        // -------------------------------------------------------------
        group_id++;
        // Group 9 starts at 9000, giving its 9 entries IDs 9001 to 9009.
        item_id=(group_id*1000);
        // -------------------------------------------------------------
        List<ConstData> math_list_data = new ArrayList<>();
        // The symbol is written as a raw non-ASCII character rather than a Unicode escape. The
        // source must be compiled with an encoding that reads it correctly, or the symbol text
        // changes.
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Bernstein's constant", headerSymbol("β"), "", "0.28016949902386913303", null));
        // The value has far more digits than a double can hold. As a string all of them survive in
        // the table, whatever precision later use keeps.
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Euler's number", headerSymbol("e"), "", "2.71828182845904523536028747135266249", null,  '\u00b8'));
        // The display name contains a non-ASCII dash, so it also depends on the source encoding,
        // like the raw symbol characters.
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Euler–Mascheroni constant", headerSymbol("γ"), "", "0.57721566490153286060651209008240243", null));
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Gauss–Kuzmin–Wirsing constant", headerSymbol("λ"), "", "0.30366300289873265859744812190155623", null));
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Golden ratio", headerSymbol("Ø"), "", "1.61803398874989484820458683436563811", null));
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Hafner–Sarnak–McCurley constant", headerSymbol("σ"), "", "0.35323637185499598454351655043268201", null));
        // Mixes a plain letter with a subscript inside the header tag, unlike the single raw
        // characters used by neighboring rows.
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Meissel–Mertens constant", headerSymbol("M"+subscript("1")), "", "0.26149721284764278375542683860869585", null));
        math_list_data.add(new ConstData(group_id, ++item_id,
                "Omega constant", headerSymbol("Ω"), "", "0.56714329040978387299996866221035555", null));
        // Last Mathematical entry, ID 9009. Its trailing argument is a plain character literal
        // rather than an escape.
        math_list_data.add(new ConstData(group_id, ++item_id,
                "PI", headerSymbol("π"), "", "3.14159265358979323846264338327950288", null,  'R'));
        // After this put, constantsList holds keys 1 to 9, the same keys put into groupNames at
        // the start.
        constantsList.put(group_id, math_list_data);

    }

    /**
     * Throws IndexOutOfBoundsException at the first entry whose item ID divided by 1000 differs
     * from its group_id, or whose ID has already appeared in any list. Integer division drops the
     * position: 3005 / 1000 is 3 and passes for group 3, while 4000 / 1000 is 4 and fails there.
     * The map is keyed by String, and the keys are used only to fetch the lists.
     */
    public static void validateItemIDs(HashMap<String, List<ConstData>> mainMap){
        // Validating that item IDs match their group and are unique
        List<Integer> itemsIDs = new ArrayList<>();
        int itmId;
        // A raw wildcard iterator, which is why each element needs the unchecked cast on the next
        // line.
        final Iterator<?> keysIterator = mainMap.entrySet().iterator();
        while (keysIterator.hasNext()) {
            // The unchecked cast succeeds because the iterator comes from mainMap's own entry set,
            // whose entries have exactly this type.
            final Map.Entry<String, List<ConstData>> firstElement = (Map.Entry<String, List<ConstData>>)keysIterator.next();
            final String key = firstElement.getKey();
            // Fetches the list again by key instead of reading the entry's value. A key mapped to
            // a null list throws NullPointerException here, whereas getNotationValue skips null
            // lists.
            for (ConstData constData : mainMap.get(key)) {
                // The ID comes from a getter, while the group on the next line is read from the
                // field directly.
                itmId = constData.getItemID();
                // The first rule: dividing the ID by 1000 must give the entry's group, as the
                // prepare method's numbering ensures for groups under 1000 entries.
                if (itmId / 1000 != constData.group_id) throw new IndexOutOfBoundsException("Constant Item ID " + itmId + " not match to Group ID");
                // The second rule: no ID may repeat anywhere. contains compares boxed Integers
                // with equals, so equal IDs match even when autoboxing produced separate objects.
                if (itemsIDs.contains(itmId)) throw new IndexOutOfBoundsException("Constant already contain Item ID " + itmId);
                // The ID is recorded only after both checks pass. Any failure ends the run by
                // exception, so nothing partial needs undoing.
                itemsIDs.add(itmId);
            }
        }
    }

}
