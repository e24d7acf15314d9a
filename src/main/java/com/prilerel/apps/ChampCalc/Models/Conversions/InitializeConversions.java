/*
 * Builds the unit-conversion catalogue of seventeen numbered groups, each with a title and an
 * ordered list of ConvData entries holding an item ID, a name, a symbol string and a BigDecimal
 * factor. prepareConversionsListData fills two caller-supplied maps with the same group keys, one
 * for titles and one for lists. Within a group a factor reads as how many of that unit make up the
 * entry whose factor is 1, so 1 km becomes 1 × 100 / 0.001 = 100000 cm. The string helpers wrap
 * symbol text in HTML tags, and validateItemIDs checks item IDs against their group and for
 * repeats.
 */
package com.prilerel.apps.ChampCalc.Models.Conversions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 -- Conversions List --
 --
 -- Acceleration
 -- Angle
 -- Area
 -- Data Sizes
 -- Density
 -- Length
 -- Energy
 -- Force
 -- Frequency
 -- Fuel Consumption
 -- Mass
 -- Power
 -- Pressure
 -- Speed
 -- Temperature
 -- Time
 -- Volume
 */

public final class InitializeConversions {

    /**
     * Fills both maps in place and returns nothing, so the caller owns them and must pass non-null
     * maps, or the first put throws NullPointerException. Any key already present is overwritten
     * by put, so calling it twice with the same maps leaves one copy of each group, holding the
     * lists built by the later call. Header titles are written first and the lists last, so a
     * failure while building a factor leaves titles present with no lists behind them.
     */
    public static void prepareConversionsListData(TreeMap<Integer, String> groupsHeader,
            HashMap<Integer, List<ConvData>> conversionsList)
    {
        // Shared by every BigDecimal built below: each string literal is rounded to at most 260
        // significant digits, and each 1/x quotient is carried to 260 digits with HALF_EVEN
        // rounding. The literals here are far shorter than 260 digits, so they keep every digit
        // written. Without a MathContext, new BigDecimal("1").divide(new BigDecimal("45")) would
        // throw ArithmeticException, because 1/45 = 0.0222… never terminates.
        MathContext context = new MathContext(260, RoundingMode.HALF_EVEN);

        // Key is the group ID, value is the group's header title.
        // Every item ID must satisfy itemID / 1000 == group ID (checked by validateItemIDs).
        groupsHeader.put(14, "Acceleration");
        // groupsHeader is a TreeMap, so iterating it yields keys in numeric order, Area (1), Data
        // Sizes (2), Length (3) and so on up to Force (17), and not the alphabetical order written
        // here. The IDs do not follow the titles' order, so code that lists groups gets them in
        // numeric order.
        groupsHeader.put(13, "Angle");
        groupsHeader.put(1, "Area");
        groupsHeader.put(2, "Data Sizes");
        groupsHeader.put(15, "Density");
        groupsHeader.put(3, "Length");
        groupsHeader.put(4, "Energy");
        groupsHeader.put(17, "Force");
        groupsHeader.put(5, "Frequency");
        groupsHeader.put(6, "Fuel Consumption");
        groupsHeader.put(7, "Mass");
        groupsHeader.put(8, "Power");
        groupsHeader.put(16, "Pressure");
        groupsHeader.put(9, "Speed");
        groupsHeader.put(10, "Temperature");
        groupsHeader.put(11, "Time");
        // With this line all keys 1 to 17 are used once each, and the conversionsList.put block at
        // the end uses the same seventeen keys, so a title lookup and a list lookup with one group
        // ID both succeed. A new group needs a fresh key in both places and item IDs in its own
        // thousand block.
        groupsHeader.put(12, "Volume");

        //************************************************************************
        //************************************************************************
        //*****                Acceleration
        //************************************************************************
        //************************************************************************
        List<ConvData> acceleration = new ArrayList<ConvData>();

        // Acceleration uses kilometre per square second (item 14015, factor 1) as its reference,
        // so each factor is the amount of that unit in 1 km/s². An attometre is 1E-21 km, which
        // gives 1E21 here. The first argument is the group key 14 and the item ID's thousands part
        // is also 14.
        acceleration.add(new ConvData(14, 14001, "Attometer per Square Second", headerSymbol("am/sec" + ss("2")), new BigDecimal("1E21", context)));
        acceleration.add(new ConvData(14, 14002, "Decimeter per Square Second", headerSymbol("dm/sec" + ss("2")), new BigDecimal("10000", context)));
        acceleration.add(new ConvData(14, 14003, "Dekameter per Square Second", headerSymbol("dam/sec" + ss("2")), new BigDecimal("100", context)));
        acceleration.add(new ConvData(14, 14004, "Femtometer per Square Second", headerSymbol("fm/sec" + ss("2")), new BigDecimal("1E18", context)));
        // Derived from feet per square second: 1 km/s² is 1000 / 0.3048 = 3280.8398950… ft/s², and
        // one ft/s² equals 3600 ft/hr/s, giving 11811023.622…. The literal carries about 110
        // digits, well inside the 260-digit context, so it is stored unrounded.
        acceleration.add(new ConvData(14, 14005, "Feet per Hour per Second", headerSymbol("ft/hr/s"), new BigDecimal(
                "11811023.6220472440944881889763779527559055118110236220472440944881889763779527559055118110236220472440944882", context)));
        // The same 3280.8398950… ft/s² scaled by 60 instead of 3600, giving 196850.3937…; this
        // entry and the one above differ by exactly a factor of 60.
        acceleration.add(new ConvData(14, 14006, "Feet per Minute per Second", headerSymbol("ft/min/s"), new BigDecimal(
                "196850.3937007874015748031496062992125984251968503937007874015748031496062992125984251968503937007874015748", context)));
        // Equals 1000 / 0.3048, metres in a kilometre over metres in a foot. As a worked
        // conversion under these factors, 9.81 m/s² becomes 9.81 × 3280.8399 / 1000 ≈ 32.185
        // ft/s², taking the target factor over the source factor.
        acceleration.add(new ConvData(14, 14007, "Feet per Square Second", headerSymbol("ft/sec" + ss("2")), new BigDecimal(
                "3280.8398950131233595800524934383202099737532808398950131233595800524934383202099737532808398950131233596", context)));
        // One Gal is one centimetre per square second, and 1 km/s² is 100000 cm/s², so the factor
        // is 100000.
        acceleration.add(new ConvData(14, 14008, "Galileo (Gal)", headerSymbol("gal"), new BigDecimal("100000", context)));
        acceleration.add(new ConvData(14, 14009, "Hectometer per Square Second", headerSymbol("hm/sec" + ss("2")), new BigDecimal("10", context)));
        acceleration.add(new ConvData(14, 14010, "Inch per Hour per Second", headerSymbol("in/hr/s"), new BigDecimal(
                "141732283.4645669291338582677165354330708661417322834645669291338582677165354330708661417322834645669291338583", context)));
        acceleration.add(new ConvData(14, 14011, "Inch per Minute per Second", headerSymbol("in/min/s"), new BigDecimal(
                "2362204.7244094488188976377952755905511811023622047244094488188976377952755905511811023622047244094488188976", context)));
        // Equals 1000 / 0.0254, and the inch-per-hour and inch-per-minute entries above are this
        // value times 3600 and times 60.
        acceleration.add(new ConvData(14, 14012, "Inch per Square Second", headerSymbol("in/sec" + ss("2")), new BigDecimal(
                "39370.078740157480314960629921259842519685039370078740157480314960629921259842519685039370078740157480315", context)));
        // One km/s² gains 3600 km/h of speed every second, so kilometre per hour per second has
        // factor 3600; per minute, just below, it is 60.
        acceleration.add(new ConvData(14, 14013, "Kilometer per Hour per Second", headerSymbol("km/hr/s"), new BigDecimal("3600", context)));
        acceleration.add(new ConvData(14, 14014, "Kilometer per Minute per Second", headerSymbol("km/min/s"), new BigDecimal("60", context)));
        // The reference unit of the Acceleration group: its factor of 1 means every other factor
        // in this list is measured against one kilometre per square second.
        acceleration.add(new ConvData(14, 14015, "Kilometer per Square Second", headerSymbol("km/sec" + ss("2")), new BigDecimal("1", context)));
        // One knot is 1852 m per 3600 s, about 0.514444 m/s, so 1000 / 0.514444… = 1943.8444924…
        // knots per second make up 1 km/s².
        acceleration.add(new ConvData(14, 14016, "Knots per Second", headerSymbol("kn/sec"), new BigDecimal(
                "1943.8444924406047516198704103671706263498920086393088552915766738660907127429805615550755939524838012959", context)));
        // One thousand metres per square second in 1 km/s². Because the reference is the kilometre
        // unit rather than the metre unit, metric prefixes in this group are offset by three
        // powers of ten from their usual metre-based values.
        acceleration.add(new ConvData(14, 14017, "Meter per Square Second", headerSymbol("m/sec" + ss("2")), new BigDecimal("1000", context)));
        acceleration.add(new ConvData(14, 14018, "Micrometer per Square Second", headerSymbol("\u03bcm/sec" + ss("2")), new BigDecimal("1000000000", context)));
        acceleration.add(new ConvData(14, 14019, "Mile per Hour per Second", headerSymbol("mi/h/s"), new BigDecimal(
                "2236.9362920544022906227630637079455977093772369362920544022906227630637079455977093772369362920544022906", context)));
        acceleration.add(new ConvData(14, 14020, "Mile per Minute per Second", headerSymbol("mi/min/s"), new BigDecimal(
                "37.2822715342400381770460510617990932951562872822715342400381770460510617990932951562872822715342400382", context)));
        // Equals 1000 / 1609.344, metres per kilometre over metres per international mile; the
        // mile-per-minute and mile-per-hour entries above are this figure times 60 and times 3600.
        acceleration.add(new ConvData(14, 14021, "Mile per Square Second", headerSymbol("mi/sec" + ss("2")), new BigDecimal(
                "0.621371192237333969617434184363318221585938121371192237333969617434184363318221585938121371192237334", context)));
        acceleration.add(new ConvData(14, 14022, "Millimeter per Square Second", headerSymbol("mm/sec" + ss("2")), new BigDecimal("1000000", context)));
        acceleration.add(new ConvData(14, 14023, "Nanometer per Square Second", headerSymbol("nm/sec" + ss("2")), new BigDecimal("1000000000000", context)));
        acceleration.add(new ConvData(14, 14024, "Picometer per Square Second", headerSymbol("pm/sec" + ss("2")), new BigDecimal("1e15", context)));
        // Standard gravity is 9.80665 m/s², so 1 km/s² is 1000 / 9.80665 = 101.9716212977… g.
        acceleration.add(
                new ConvData(14, 14025, "Standard Gravity", headerSymbol("g"), new BigDecimal("101.9716212977928242570092743189570342573661749934993091422657074536156587621664890660929063441644190422", context)));
        // Equals 1000 / 0.9144. This literal stops at 32 digits, unlike its neighbours, and this
        // entry uses the ConvData constructor that takes a trailing int, here 32.
        acceleration.add(new ConvData(14, 14026, "Yard per Square Second", headerSymbol("yd/sec" + ss("2")), new BigDecimal(
                "1093.6132983377077865266841644794", context), 32));

        //************************************************************************
        //************************************************************************
        //*****                Angle
        //************************************************************************
        //************************************************************************
        List<ConvData> angles = new ArrayList<ConvData>();

        // Angle uses the degree (item 13002, factor 1) as its reference. A full circle is 360
        // degrees, so one degree is 1/360 = 0.00277… circle; the Revolution and Turn entries below
        // repeat the same literal.
        angles.add(new ConvData(13, 13001, "Circle", headerSymbol(""), new BigDecimal(
                "0.002777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778", context)));
        angles.add(new ConvData(13, 13002, "Degree", headerSymbol("\u00b0"), new BigDecimal("1", context)));
        // There are 400 grads and 360 degrees in a circle, so one degree is 400/360 = 10/9 =
        // 1.111… grad.
        angles.add(new ConvData(13, 13003, "Grad", headerSymbol("grad"), new BigDecimal(
                "1.111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111", context)));
        angles.add(new ConvData(13, 13004, "Mil", headerSymbol("mil"), new BigDecimal(
                "0.01666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666667", context)));
        // Sixty arc minutes in a degree; the Second entry below uses 3600, or 60 × 60.
        angles.add(new ConvData(13, 13005, "Minute", headerSymbol("min"), new BigDecimal("60", context)));
        // Computed as 1/45 instead of typed out: an octant is 45°, so one degree is 1/45 octant.
        // The quotient 0.0222… repeats forever and is cut at 260 digits by the shared context.
        angles.add(new ConvData(13, 13006, "Octant", headerSymbol("octa"), new BigDecimal("1", context).divide(new BigDecimal("45", context), context)));
        // A full circle is 100 percent of 360°, so one degree is 100/360 = 0.2777… percent.
        angles.add(new ConvData(13, 13007, "Percent of Full Circle", headerSymbol(""), new BigDecimal(
                "0.2777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778", context)));
        angles.add(
                new ConvData(13, 13008, "Quadrant", headerSymbol("[90\u00b0]"), new BigDecimal("1", context).divide(new BigDecimal("90", context), context)));
        // One degree is π/180 radians, which this literal gives as 0.0174532925199… to about 100
        // digits.
        angles.add(new ConvData(13, 13009, "Radian", headerSymbol("rad"), new BigDecimal(
                "0.01745329251994329576923690768488612713442871888541725456097191440171009114603449443682241569634509482", context)));
        angles.add(new ConvData(13, 13010, "Revolution", headerSymbol("rev"), new BigDecimal(
                "0.002777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778", context)));
        angles.add(new ConvData(13, 13011, "Right Angle", headerSymbol("[90\u00b0]"), new BigDecimal("1", context).divide(new BigDecimal("90", context), context)));
        angles.add(new ConvData(13, 13012, "Second", headerSymbol("sec"), new BigDecimal("3600", context)));
        // One degree is 1/60 of a 60° sextant, written out as 0.01666…; the Sign entry below is
        // 1/30 for a 30° sign.
        angles.add(new ConvData(13, 13013, "Sextant", headerSymbol("[60\u00b0]"), new BigDecimal(
                "0.01666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666667", context)));
        angles.add(new ConvData(13, 13014, "Sign", headerSymbol("sign"), new BigDecimal(
                "0.03333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333", context)));
        angles.add(new ConvData(13, 13015, "Turn", headerSymbol("tr"), new BigDecimal(
                "0.002777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778", context)));

        //************************************************************************
        //************************************************************************
        //*****                Area
        //************************************************************************
        //************************************************************************
        List<ConvData> areas = new ArrayList<ConvData>();

        // Area uses the square metre (item 1030, factor 1) as its reference. An international acre
        // is 4046.8564224 m², and this literal is 1/4046.8564224 = 0.00024710538…; the US survey
        // acre below is slightly larger, so its factor is slightly smaller.
        areas.add(new ConvData(1, 1001, "Acres (international)", headerSymbol("ac"), new BigDecimal("0.0002471053814671653422482439291988062600755341292337517845120375476951341618222467135680113621221018587", context)));
        areas.add(new ConvData(1, 1002, "Acres (US survey)", headerSymbol("ac"), new BigDecimal("0.0002471043930466278951127435975920824405672890521375369860218345066829915314763799612284460769309254158", context)));
        // An are is 100 m², so one square metre is 0.01 are; the Square Dekameter entry further
        // down holds the same factor.
        areas.add(new ConvData(1, 1003, "Are", headerSymbol("a"), new BigDecimal("0.01", context)));
        areas.add(new ConvData(1, 1004, "Arpent (Parisian)", headerSymbol("arp"), new BigDecimal(
                "0.01399293021193971957608138064324380749869935713680020306540323566921048809299589475413442112507076924", context)));
        areas.add(new ConvData(1, 1005, "Arpent (North American)", headerSymbol("arp"), new BigDecimal(
                "0.0171024045809816814434292647111891284802751982125934924324425089843206865042018042694784844054289189", context)));
        // A barn is 1E-28 m², so one square metre holds 1E28 barns; the Shed entry below goes
        // further, to 1E52.
        areas.add(new ConvData(1, 1006, "Barn", headerSymbol("b"), new BigDecimal("1e28", context)));
        areas.add(new ConvData(1, 1007, "Barony", headerSymbol(""), new BigDecimal(
                "6.17763453667913355620609822997015650188835323084379461280093869237835404555616783920028405305E-8", context)));
        areas.add(new ConvData(1, 1008, "Board", headerSymbol("bd"), new BigDecimal(
                "129.1669250005166677000020666708000082666832000330667328001322669312005290677248021162708992084650835968", context)));
        // A circular inch is π/4 square inch, giving 1973.52524… per square metre. The Circular
        // Mil literal below has the same digits with the decimal point six places to the right,
        // since a circular mil is one millionth of a circular inch.
        areas.add(new ConvData(1, 1009, "Circular Inch", headerSymbol("circ in"), new BigDecimal(
                "1973.52524138998494350404567391052591027912016542199080845269197171426371919184741881224877879909586404703134387448642863", context)));
        areas.add(new ConvData(1, 1010, "Circular Mil", headerSymbol("circ mil"), new BigDecimal(
                "1973525241.38998494350404567391052591027912016542199080845269197171426371919184741881224877879909586404703134387448642863", context)));
        areas.add(new ConvData(1, 1011, "Cord", headerSymbol("cord"), new BigDecimal(
                "0.6727444010443576442708440972437500430556416668388892333340222236000027555610666776889109333774223104", context)));
        areas.add(new ConvData(1, 1012, "Cuerda", headerSymbol("cuerda"), new BigDecimal("0.0002544273135353899647188824661893928298884670165996330204036393918996386019028300745169896223869321", context)));
        areas.add(new ConvData(1, 1013, "Dunam", headerSymbol("dunam"), new BigDecimal("0.001", context)));
        areas.add(new ConvData(1, 1014, "Guntha (India)", headerSymbol(""), new BigDecimal(
                "0.0098842152586866136899297571679522504030213651693500713804815019078053664728898685427204544848840743", context)));
        // A hectare is 10000 m², so its factor is 1/10000; the Square Hectometer entry below holds
        // the same 0.0001.
        areas.add(new ConvData(1, 1015, "Hectare", headerSymbol("ha"), new BigDecimal("0.0001", context)));
        areas.add(new ConvData(1, 1016, "Hide", headerSymbol("hide"), new BigDecimal(
                "0.0000020592115122263778520686994099900521672961177436145982042669795641261180151853892797334280176842", context)));
        // A factor of 0.00015625 is 1/6400, so this entry treats a plaza as 6400 m².
        areas.add(new ConvData(1, 1017, "Plaza", headerSymbol("pl"), new BigDecimal("0.00015625", context)));
        areas.add(new ConvData(1, 1018, "Rood", headerSymbol("rood"), new BigDecimal(
                "0.0009884215258686613689929757167952250403021365169350071380481501907805366472889868542720454484884074", context)));
        areas.add(new ConvData(1, 1019, "Section", headerSymbol(""), new BigDecimal(
                "3.861021585424458472628811393731347813680220769277371633000586682736471278472604899500177533158E-7", context)));
        areas.add(new ConvData(1, 1020, "Shed", headerSymbol("shed"), new BigDecimal("1e52", context)));
        areas.add(new ConvData(1, 1021, "Square Centimeter", headerSymbol("cm" + ss("2")), new BigDecimal("10000", context)));
        areas.add(new ConvData(1, 1022, "Square Chain (international)", headerSymbol("sq ch"), new BigDecimal(
                "0.002471053814671653422482439291988062600755341292337517845120375476951341618222467135680113621221018587", context)));
        areas.add(new ConvData(1, 1023, "Square Chain (US Survey)", headerSymbol("sq ch"), new BigDecimal(
                "0.002471043692253253314349128326982339203627096773237015344934224523477756776651997727628220603908252125", context)));
        areas.add(new ConvData(1, 1024, "Square Decimeter", headerSymbol("dm" + ss("2")), new BigDecimal("100", context)));
        areas.add(new ConvData(1, 1025, "Square Dekameter", headerSymbol("dam" + ss("2")), new BigDecimal("0.01", context)));
        // The square of the foot factor, (1/0.3048)² = 10.7639104167…, as areas scale by the
        // square of length factors.
        areas.add(new ConvData(1, 1026, "Square Foot", headerSymbol("ft" + ss("2")), new BigDecimal(
                "10.7639104167097223083335055559000006888902666694222277333443555776000440889770668430225749340387569664", context)));
        areas.add(new ConvData(1, 1027, "Square Hectometer", headerSymbol("hm" + ss("2")), new BigDecimal("0.0001", context)));
        // Likewise (1/0.0254)² = 1550.0031… square inches per square metre.
        areas.add(new ConvData(1, 1028, "Square Inch", headerSymbol("in" + ss("2")), new BigDecimal(
                "1550.003100006200012400024800049600099200198400396800793601587203174406348812697625395250790501581003162", context)));
        areas.add(new ConvData(1, 1029, "Square Kilometer", headerSymbol("km" + ss("2")), new BigDecimal("1.0E-6", context)));
        // The Area reference unit; with factors read as units per square metre, 1 ha becomes 1 ×
        // 0.00024710538 / 0.0001 = 2.4710538 international acres.
        areas.add(new ConvData(1, 1030, "Square Meter", headerSymbol("m" + ss("2")), new BigDecimal("1", context)));
        areas.add(new ConvData(1, 1031, "Square Micrometer", headerSymbol("\u03bcm" + ss("2")), new BigDecimal("1000000000000", context)));
        // A square mile is 2589988.110336 m², giving 3.8610215854…E-7; the Section entry above
        // holds the same literal.
        areas.add(new ConvData(1, 1032, "Square Mile", headerSymbol("mi" + ss("2")), new BigDecimal(
                "3.861021585424458472628811393731347813680220769277371633000586682736471278472604899500177533158E-7", context)));
        areas.add(new ConvData(1, 1033, "Square Millimeters", headerSymbol("mm" + ss("2")), new BigDecimal("1000000", context)));
        areas.add(new ConvData(1, 1034, "Square Nanometer", headerSymbol("nm" + ss("2")), new BigDecimal("1e18", context)));
        // The perch, pole and rod entries here share one literal, each with its own item ID, so
        // they show as separate units with the same factor.
        areas.add(new ConvData(1, 1035, "Square Perch", headerSymbol("rd" + ss("2")), new BigDecimal(
                "0.0395368610347464547597190286718090016120854606774002855219260076312214658915594741708818179395362974", context)));
        areas.add(new ConvData(1, 1036, "Square Pole", headerSymbol("rd" + ss("2")), new BigDecimal(
                "0.0395368610347464547597190286718090016120854606774002855219260076312214658915594741708818179395362974", context)));
        areas.add(new ConvData(1, 1037, "Square Rod", headerSymbol("rd" + ss("2")), new BigDecimal(
                "0.0395368610347464547597190286718090016120854606774002855219260076312214658915594741708818179395362974", context)));
        areas.add(new ConvData(1, 1038, "Square Yard", headerSymbol("yd" + ss("2")), new BigDecimal(
                "1.1959900463010802564815006173222222987655851854913586370382617308444493432196740936691749926709729963", context)));
        areas.add(new ConvData(1, 1039, "Strema", headerSymbol("str"), new BigDecimal("0.001", context)));
        // This factor is given to only 14 significant digits, so conversions through it are exact
        // only to about that many digits despite the 260-digit context. It uses the constructor
        // with a trailing int, here 19.
        areas.add(new ConvData(1, 1040, "Tahulla", headerSymbol(""), new BigDecimal("0.00089445438282648", context), 19));
        areas.add(new ConvData(1, 1041, "Township", headerSymbol("t\u00b7s"), new BigDecimal(
                "1.0725017059315446836490607534378578149621920665691709462753233797004840775884546928317972089E-8", context)));
        // These two entries carry short literals and pass the trailing int 15 to ConvData, as the
        // Tahulla entry above does with 19.
        areas.add(new ConvData(1, 1042, "Varas Castellanas Cuad", headerSymbol("v.cl.c."), new BigDecimal("1.4311536386366", context), 15));
        areas.add(new ConvData(1, 1043, "Varas Conuqueras Cuad", headerSymbol("v.cn.c."), new BigDecimal("0.15901707095962", context), 15));
        areas.add(new ConvData(1, 1044, "Yardland", headerSymbol(""), new BigDecimal(
                "0.0000082368460489055114082747976399602086691844709744583928170679182565044720607415571189337120707367", context)));

        //************************************************************************
        //************************************************************************
        //*****                Data Sizes
        //************************************************************************
        //************************************************************************
        List<ConvData> dataSizes = new ArrayList<ConvData>();
        
        // Data Sizes uses the decimal megabyte, 10^6 bytes (item 2029, factor 1), as its
        // reference. One byte is 8 bits, so a megabyte holds 8000000 bits and 1000000 bytes.
        dataSizes.add(new ConvData(2, 2001, "Bit", headerSymbol("b"), new BigDecimal("8000000", context)));
        // A block here is taken as 512 bytes, since 1000000 / 512 = 1953.125.
        dataSizes.add(new ConvData(2, 2002, "Block", headerSymbol(""), new BigDecimal("1953.125", context)));
        dataSizes.add(new ConvData(2, 2003, "Byte", headerSymbol("B"), new BigDecimal("1000000", context)));
        // The two CD factors are written to about 30 digits, so conversions through them are exact
        // only that far.
        dataSizes.add(new ConvData(2, 2004, "CD (74 minute)", headerSymbol("CD:74"), new BigDecimal("0.00146830307203772087037059311738", context)));
        dataSizes.add(new ConvData(2, 2005, "CD (80 minute)", headerSymbol("CD:80"), new BigDecimal("0.00135818034268185749910183194393", context)));
        dataSizes.add(new ConvData(2, 2006, "Double-Word", headerSymbol("dw"), new BigDecimal("250000", context)));
        dataSizes.add(new ConvData(2, 2007, "DVD (1 layer, 1 side)", headerSymbol("DVD:1-1"), new BigDecimal(
                "0.0001981537392798890458776595744680851063829787234042553191489361702127659574468085106382978723404255319", context)));
        dataSizes.add(new ConvData(2, 2008, "DVD (1 layer, 2 sides)", headerSymbol("DVD:1-2"), new BigDecimal(
                "9.907686963994452293882978723404255319148936170212765957446808510638297872340425531914893617021276596E-5", context)));
        dataSizes.add(new ConvData(2, 2009, "DVD (2 layers, 1 side)", headerSymbol("DVD:2-1"), new BigDecimal(
                "1.095673617194680606617647058823529411764705882352941176470588235294117647058823529411764705882352941E-4", context)));
        dataSizes.add(new ConvData(2, 2010, "DVD (2 layers, 2 sides)", headerSymbol("DVD:2-2"), new BigDecimal(
                "5.478368085973403033088235294117647058823529411764705882352941176470588235294117647058823529411764706E-5", context)));
        // Binary prefix: 8000000 bits divided by 2^60 gives 6.938893903907228…E-12. Division by a
        // power of two always ends in a finite decimal, which is why the literals in this group
        // can be exact.
        dataSizes.add(new ConvData(2, 2011, "Exabit", headerSymbol("Ebit"), new BigDecimal("6.938893903907228377647697925567626953125E-12", context)));
        // 1000000 / 2^60 = 8.67361737988403547…E-13; the entry below is its decimal counterpart,
        // 10^6 / 10^18 = 1.0E-12.
        dataSizes.add(new ConvData(2, 2012, "Exabyte", headerSymbol("EB"), new BigDecimal("8.67361737988403547205962240695953369140625E-13", context)));
        dataSizes.add(new ConvData(2, 2013, "Exabyte (10^18 bytes)", headerSymbol("EB"), new BigDecimal("1.0E-12", context)));
        dataSizes.add(new ConvData(2, 2014, "Gibibit", headerSymbol("Gib"), new BigDecimal("0.007450580596923828125", context)));
        // 1000000 / 2^30 = 0.000931322574615478515625 exactly; Gigabyte and Jaz 1GB below hold the
        // same value, and Jaz 2GB holds half of it.
        dataSizes.add(new ConvData(2, 2015, "Gibibyte", headerSymbol("GiB"), new BigDecimal("0.000931322574615478515625", context)));
        dataSizes.add(new ConvData(2, 2016, "Gigabit", headerSymbol("Gbit"), new BigDecimal("0.007450580596923828125", context)));
        dataSizes.add(new ConvData(2, 2017, "Gigabyte", headerSymbol("GB"), new BigDecimal("0.000931322574615478515625", context)));
        dataSizes.add(new ConvData(2, 2018, "Gigabyte (10^9 bytes)", headerSymbol("GB"), new BigDecimal("0.001", context)));
        dataSizes.add(new ConvData(2, 2019, "Jaz 1GB", headerSymbol("Jaz: 1GB"), new BigDecimal("0.000931322574615478515625", context)));
        dataSizes.add(new ConvData(2, 2020, "Jaz 2GB", headerSymbol("Jaz: 2GB"), new BigDecimal("0.0004656612873077392578125", context)));
        // 1000000 / 1024 = 976.5625 KiB in 10^6 bytes; the kibibit entry below is eight times
        // that, 7812.5.
        dataSizes.add(new ConvData(2, 2021, "Kibibyte", headerSymbol("KiB"), new BigDecimal("976.5625", context)));
        dataSizes.add(new ConvData(2, 2022, "Kibibits", headerSymbol("Kib"), new BigDecimal("7812.5", context)));
        dataSizes.add(new ConvData(2, 2023, "Kilobit", headerSymbol("Kbit"), new BigDecimal("7812.5", context)));
        dataSizes.add(new ConvData(2, 2024, "Kilobyte", headerSymbol("kB"), new BigDecimal("976.5625", context)));
        // The decimal kilobyte, 1000 bytes, so 1000 fit in the reference 10^6 bytes.
        dataSizes.add(new ConvData(2, 2025, "Kilobyte (10^3 bytes)", headerSymbol("KiB"), new BigDecimal("1000", context)));
        dataSizes.add(new ConvData(2, 2026, "Mebibits", headerSymbol("Mib"), new BigDecimal("7.62939453125", context)));
        // 1000000 / 2^20 = 0.95367431640625; the mebibit entry above is eight times that,
        // 7.62939453125.
        dataSizes.add(new ConvData(2, 2027, "Mebibyte", headerSymbol("MiB"), new BigDecimal("0.95367431640625", context)));
        dataSizes.add(new ConvData(2, 2028, "Megabit", headerSymbol("Mbit"), new BigDecimal("7.62939453125", context)));
        dataSizes.add(new ConvData(2, 2029, "Megabyte (10^6 bytes)", headerSymbol("MB"), new BigDecimal("1", context)));
        dataSizes.add(new ConvData(2, 2030, "Megabyte", headerSymbol("MB"), new BigDecimal("0.95367431640625", context)));
        // A nibble is half a byte, so 10^6 bytes hold 2000000 nibbles.
        dataSizes.add(new ConvData(2, 2031, "Nibble", headerSymbol("nib"), new BigDecimal("2000000", context)));
        dataSizes.add(new ConvData(2, 2032, "Pebibyte", headerSymbol("PiB"), new BigDecimal("8.8817841970012523233890533447265625E-10", context)));
        dataSizes.add(new ConvData(2, 2033, "Petabit", headerSymbol("Pbit"), new BigDecimal("7.10542735760100185871124267578125E-9", context)));
        dataSizes.add(new ConvData(2, 2034, "Petabyte", headerSymbol("PB"), new BigDecimal("8.8817841970012523233890533447265625E-10", context)));
        dataSizes.add(new ConvData(2, 2035, "Petabyte (10^15 bytes)", headerSymbol("PB"), new BigDecimal("1.0E-9", context)));
        // Factors 500000, 250000 and 125000 for word, double-word and quadruple-word match 2, 4
        // and 8 bytes per unit.
        dataSizes.add(new ConvData(2, 2036, "Quadruple-Word", headerSymbol("qw"), new BigDecimal("125000", context)));
        dataSizes.add(new ConvData(2, 2037, "Tebibyte", headerSymbol("TiB"), new BigDecimal("9.094947017729282379150390625E-7", context)));
        dataSizes.add(new ConvData(2, 2038, "Terabit", headerSymbol("Tbit"), new BigDecimal("0.0000072759576141834259033203125", context)));
        dataSizes.add(new ConvData(2, 2039, "Terabyte", headerSymbol("TB"), new BigDecimal("9.094947017729282379150390625E-7", context)));
        // Decimal terabyte, 10^6 / 10^12; the binary terabyte and tebibyte entries above are 10^6
        // / 2^40 = 9.094947017729282379150390625E-7.
        dataSizes.add(new ConvData(2, 2040, "Terabyte (10^12 bytes)", headerSymbol("TB"), new BigDecimal("1.0E-6", context)));
        dataSizes.add(new ConvData(2, 2041, "Word", headerSymbol("w"), new BigDecimal("500000", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Density
        //************************************************************************
        //************************************************************************
        List<ConvData> density = new ArrayList<ConvData>();
        
        // Density uses gram per cubic centimetre (item 15008) as its reference, and kilogram per
        // litre (15015) also has factor 1, as the two are equal. One kg/l is 1000 g/l, which is
        // 1E21 ag/l.
        density.add(new ConvData(15, 15001, "Attogram per Liter", headerSymbol("ag/l"), new BigDecimal("1E21", context)));
        density.add(new ConvData(15, 15002, "Centigram per Liter", headerSymbol("cg/l"), new BigDecimal("100000", context)));
        density.add(new ConvData(15, 15003, "Decigram per Liter", headerSymbol("dcg/l"), new BigDecimal("10000", context)));
        density.add(new ConvData(15, 15004, "Dekagram per Liter", headerSymbol("dkg/l"), new BigDecimal("100", context)));
        density.add(new ConvData(15, 15005, "Exagram per Liter", headerSymbol("Eg/l"), new BigDecimal("1E-15", context)));
        density.add(new ConvData(15, 15006, "Femtogram per Liter", headerSymbol("fg/l"), new BigDecimal("1E18", context)));
        density.add(new ConvData(15, 15007, "Gigagram per Liter", headerSymbol("Gg/l"), new BigDecimal("1E-6", context)));
        density.add(new ConvData(15, 15008, "Gram per Cubic Centimeter", headerSymbol("g/cm" + ss("3")), new BigDecimal("1", context)));
        // One cubic metre is 10^6 cubic centimetres, so 1 g/cm³ is 1000000 g/m³.
        density.add(new ConvData(15, 15009, "Gram per Cubic Meter", headerSymbol("g/m" + ss("3")), new BigDecimal("1000000", context)));
        density.add(new ConvData(15, 15010, "Gram per Cubic Millimeter", headerSymbol("g/mm" + ss("3")), new BigDecimal("0.001", context)));
        // One litre is 1000 cm³, so 1 g/cm³ is 1000 g/l; the kg/m³ entry below equals this same
        // 1000.
        density.add(new ConvData(15, 15011, "Gram per Liter", headerSymbol("g/l"), new BigDecimal("1000", context)));
        density.add(new ConvData(15, 15012, "Hectogram per Liter", headerSymbol("hg/l"), new BigDecimal("10", context)));
        density.add(new ConvData(15, 15013, "Kilogram per Cubic Centimeter", headerSymbol("kg/cm" + ss("3")), new BigDecimal("0.001", context)));
        density.add(new ConvData(15, 15014, "Kilogram per Cubic Meter", headerSymbol("kg/m" + ss("3")), new BigDecimal("1000", context)));
        density.add(new ConvData(15, 15015, "Kilogram per Liter", headerSymbol("kg/l"), new BigDecimal("1", context)));
        density.add(new ConvData(15, 15016, "Megagram per Liter", headerSymbol("Mg/l"), new BigDecimal("0.001", context)));
        density.add(new ConvData(15, 15017, "Microgram per Liter", headerSymbol("\u03bcg/l"), new BigDecimal("1000000000", context)));
        density.add(new ConvData(15, 15018, "Milligram per Cubic Centimeter", headerSymbol("mg/cm" + ss("3")), new BigDecimal("1000", context)));
        density.add(new ConvData(15, 15019, "Milligram per Cubic Meter", headerSymbol("mg/m" + ss("3")), new BigDecimal("1000000000", context)));
        density.add(new ConvData(15, 15020, "Milligram per Cubic Millimeter", headerSymbol("mg/mm" + ss("3")), new BigDecimal("1", context)));
        density.add(new ConvData(15, 15021, "Milligram per Liter", headerSymbol("mg/l"), new BigDecimal("1000000", context)));
        density.add(new ConvData(15, 15022, "Nanogram per Liter", headerSymbol("ng/l"), new BigDecimal("1000000000000", context)));
        // These imperial factors, such as 998.847 oz/ft³ for 1 g/cm³, are given to 13 to 15
        // digits, so results through them are good only to that many digits. Several pass a
        // trailing int to ConvData, here 15.
        density.add(new ConvData(15, 15023, "Ounce per Cubic Foot", headerSymbol("oz/ft" + ss("3")), new BigDecimal(
                "998.84736921876", context), 15));
        density.add(new ConvData(15, 15024, "Ounce per Cubic Inch", headerSymbol("oz/in" + ss("3")), new BigDecimal(
                "0.5780366720016", context), 15));
        density.add(new ConvData(15, 15025, "Ounce per Gallon", headerSymbol("oz/gal"), new BigDecimal(
                "133.5264712325", context), 14));
        density.add(new ConvData(15, 15026, "Petagram per Liter", headerSymbol("Pg/l"), new BigDecimal("1E-12", context)));
        density.add(new ConvData(15, 15027, "Picogram per Liter", headerSymbol("pg/l"), new BigDecimal("1E15", context)));
        // 62.427960576173 lb/ft³ per g/cm³, sixteen times smaller than the ounce-per-cubic-foot
        // factor above, since a pound is 16 ounces.
        density.add(new ConvData(15, 15028, "Pound per Cubic Foot", headerSymbol("lb/ft" + ss("3")), new BigDecimal(
                "62.427960576173", context), 15));
        // A short literal like its neighbours, but built with the five-argument constructor with
        // no trailing int.
        density.add(new ConvData(15, 15029, "Pound per Cubic Inch", headerSymbol("lb/in" + ss("3")), new BigDecimal(
                "0.0361272920001", context)));
        density.add(new ConvData(15, 15030, "Pound per Gallon", headerSymbol("lb/gal"), new BigDecimal(
                "8.3454044520314", context), 15));
        // Passes 14 as the trailing int, where most of the other short density literals pass 15 or
        // 16.
        density.add(new ConvData(15, 15031, "Psi/1000 Feet", headerSymbol("psi/1000 ft"), new BigDecimal(
                "433.5275040012", context), 14));
        density.add(new ConvData(15, 15032, "Teragram per Liter", headerSymbol("Tg/l"), new BigDecimal("1E-9", context)));
        density.add(new ConvData(15, 15033, "Ton per Cubic Yard", headerSymbol("ton/yd" + ss("3")), new BigDecimal(
                "0.84277746777833", context), 16));
        
        //************************************************************************
        //************************************************************************
        //*****                Length
        //************************************************************************
        //************************************************************************
        List<ConvData> length = new ArrayList<ConvData>();
        // Length uses the metre (item 3062, factor 1) as its reference, so each factor is the
        // count of that unit in one metre. This is the group with the most entries, IDs 3001 to
        // 3115.
        length.add(new ConvData(3, 3001, "Aln", headerSymbol("aln"), new BigDecimal(
                "1.593117731400350485900908077106898199776963517603950931973872869205034252031225107535446869523657798", context)));
        // An ångström is 1E-10 m, so a metre holds 10000000000 of them.
        length.add(new ConvData(3, 3002, "Angstrom", headerSymbol("\u00c5"), new BigDecimal("10000000000", context)));
        length.add(new ConvData(3, 3003, "Arpent", headerSymbol("arp"), new BigDecimal(
                "0.01708770778652668416447944006999125109361329833770778652668416447944006999125109361329833770778652668", context)));
        // One astronomical unit is 149597870700 m, and this literal is its reciprocal,
        // 6.6845871222…E-12.
        length.add(new ConvData(3, 3004, "Astronomical Unit", headerSymbol("au"), new BigDecimal(
                "6.6845871222684454959959533702106362935017363184969450236967844756897331961824507439329482E-12", context)));
        length.add(new ConvData(3, 3005, "Attometer", headerSymbol("am"), new BigDecimal("1E18", context)));
        length.add(new ConvData(3, 3006, "Barleycorn", headerSymbol(""), new BigDecimal(
                "118.1102362204724409448818897637795275590551181102362204724409448818897637795275590551181102362204724409", context)));
        length.add(new ConvData(3, 3007, "Bohr (atomic unit)", headerSymbol("bohr"), new BigDecimal(
                "18897261254.5350006263895097817229210615290758807412471900214787993067637439634040435846351831694903290231264065", context)));
        length.add(new ConvData(3, 3008, "Cable length (imperial)", headerSymbol("cbl"), new BigDecimal(
                "0.0053961182483768476308882442326288161348252521066445641663213150987705484182898190357784224340378505", context)));
        length.add(new ConvData(3, 3009, "Cable length (international)", headerSymbol("cbl"), new BigDecimal(
                "0.0053995680345572354211663066954643628509719222462203023758099352051835853131749460043196544276457883", context)));
        length.add(new ConvData(3, 3010, "Cable length (US)", headerSymbol("cbl"), new BigDecimal(
                "0.0045567220764071157771945173519976669582968795567220764071157771945173519976669582968795567220764071", context)));
        // Computed as 1/0.000254 through the shared context, giving 3937.00787…, that is one
        // hundredth of an inch per unit.
        length.add(new ConvData(3, 3011, "Caliber", headerSymbol("cl"), new BigDecimal("1", context).divide(new BigDecimal("0.000254", context), context)));
        length.add(new ConvData(3, 3012, "Centimeter", headerSymbol("cm"), new BigDecimal("100", context)));
        length.add(new ConvData(3, 3013, "Chain", headerSymbol("ch"), new BigDecimal(
                "0.049709595959595959595959595959595959595959595959595959595959595959595959595959595959595959595959596", context)));
        length.add(new ConvData(3, 3014, "Cloth Nail", headerSymbol("cloth-n"), new BigDecimal(
                "17.49781277340332458442694663167104111986001749781277340332458442694663167104111986001749781277340332", context)));
        length.add(new ConvData(3, 3015, "Cloth Span", headerSymbol("cloth-s"), new BigDecimal(
                "4.374453193350831146106736657917760279965004374453193350831146106736657917760279965004374453193350831", context)));
        length.add(new ConvData(3, 3016, "Cubit (Biblical)", headerSymbol(""), new BigDecimal(
                "2.1872265966754155730533683289588801399825021872265966754155730533683289588801399825021872265966754156", context), 30));
        length.add(new ConvData(3, 3017, "Cubit (Greek)", headerSymbol(""), new BigDecimal(
                "2.160816615815448974476434133987916713484360009334727780322739569738195458827800202252435240326024011", context), 30));
        length.add(new ConvData(3, 3018, "Cubit Long (Biblical)", headerSymbol(""), new BigDecimal(
                "1.874765654293213348331458567679040119985001874765654293213348331458567679040119985001874765654293213", context), 30));
        length.add(new ConvData(3, 3019, "Decimeter", headerSymbol("dm"), new BigDecimal("10", context)));
        length.add(new ConvData(3, 3020, "Dekameter", headerSymbol("dam"), new BigDecimal("0.1", context)));
        length.add(new ConvData(3, 3021, "Ell", headerSymbol("ell"), new BigDecimal(
                "0.8748906386701662292213473315835520559930008748906386701662292213473315835520559930008748906386701662", context)));
        // An exametre is 1E18 m, so one metre is 1E-18 Em; the Petameter, Terameter and Gigameter
        // entries follow the same reciprocal pattern.
        length.add(new ConvData(3, 3022, "Exameter", headerSymbol("Em"), new BigDecimal("1e-18", context)));
        length.add(new ConvData(3, 3023, "Famn", headerSymbol("famn"), new BigDecimal(
                "0.5613772455089820359281437125748502994011976047904191616766467065868263473053892215568862275449101796", context), 16));
        length.add(new ConvData(3, 3024, "Fathom", headerSymbol("ftm"), new BigDecimal(
                "0.5468066491688538932633420822397200349956255468066491688538932633420822397200349956255468066491688539", context)));
        // Femtometer and Fermi both hold 1e15 under distinct item IDs 3025 and 3026.
        length.add(new ConvData(3, 3025, "Femtometer", headerSymbol("fm"), new BigDecimal("1e15", context)));
        length.add(new ConvData(3, 3026, "Fermi", headerSymbol("fm"), new BigDecimal("1e15", context)));
        length.add(new ConvData(3, 3027, "Finger", headerSymbol(""), new BigDecimal(
                "44.9943757030371203599550056242969628796400449943757030371203599550056242969628796400449943757030371204", context)));
        length.add(new ConvData(3, 3028, "Finger (cloth)", headerSymbol(""), new BigDecimal(
                "8.7489063867016622922134733158355205599300087489063867016622922134733158355205599300087489063867016623", context)));
        length.add(new ConvData(3, 3029, "Fingerbreadth (Biblical)", headerSymbol(""), new BigDecimal(
                "52.49343832020997375328083989501312335958005249343832020997375328083989501312335958005249343832020997", context), 30));
        length.add(new ConvData(3, 3030, "Foot (Beno\u00eet)", headerSymbol("ft Ben"), new BigDecimal(
                "3.2808427474518637622831266569178611654632836212931746807457034042368836049020843144761920478703828269", context)));
        length.add(new ConvData(3, 3031, "Foot (Cape)", headerSymbol("ft Cape"), new BigDecimal(
                "3.176030876101765110919702316978044733759683718141234281823194172364466058393233275656612623325278919", context)));
        length.add(new ConvData(3, 3032, "Foot (Clarke's)", headerSymbol("ft Cla"), new BigDecimal(
                "3.2808693345722770839167470876092014802035707242976737340474495399425582116033751155870772003154293396", context)));
        length.add(new ConvData(3, 3033, "Foot (Indian)", headerSymbol("ft Ind"), new BigDecimal(
                "3.2808451262819270768259820781735235968912995051560351241242464710754099168281482233596999764245030916", context)));
        // Computed as 1/0.3048, since the international foot is 0.3048 m; the quotient
        // 3.2808398950131… repeats and is rounded at 260 digits.
        length.add(new ConvData(3, 3034, "Foot (international)", headerSymbol("ft"), new BigDecimal("1", context).divide(new BigDecimal("0.3048", context), context)));
        length.add(new ConvData(3, 3035, "Foot (metric)", headerSymbol("mf"), new BigDecimal(
                "0.03333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333", context)));
        length.add(new ConvData(3, 3036, "Foot (Sear's)", headerSymbol("ft (Sear)"), new BigDecimal(
                "3.2808455998955641228641244028409891920087656320399769724009034530145344412836413396650591288757818378", context)));
        // The US survey foot is 1200/3937 m, so one metre is 3937/1200 = 3.28083333… feet, a
        // little more than the international foot above.
        length.add(new ConvData(3, 3037, "Foot (US survey)", headerSymbol("ft (US)"), new BigDecimal(
                "3.2808333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333", context)));
        length.add(new ConvData(3, 3038, "Furlong", headerSymbol("furlong"), new BigDecimal(
                "0.0049709695378986717569394734749065457726875049709695378986717569394734749065457726875049709695378987", context)));
        length.add(new ConvData(3, 3039, "Gigameter", headerSymbol("Gm"), new BigDecimal("1e-9", context)));
        length.add(new ConvData(3, 3040, "Hand", headerSymbol("h"), new BigDecimal(
                "9.8425196850393700787401574803149606299212598425196850393700787401574803149606299212598425196850393701", context)));
        length.add(new ConvData(3, 3041, "Handbreadth (Biblical)", headerSymbol(""), new BigDecimal(
                "13.1233595800524934383202099737532808398950131233595800524934383202099737532808398950131233595800524934", context), 30));
        length.add(new ConvData(3, 3042, "Hectometer", headerSymbol("hm"), new BigDecimal("0.01", context)));
        // 1/0.0254 = 39.3700787401…; the US survey inch below is the rounder 39.37.
        length.add(new ConvData(3, 3043, "Inch", headerSymbol("in"), new BigDecimal("1", context).divide(new BigDecimal("0.0254", context), context)));
        length.add(new ConvData(3, 3044, "Inch (US survey)", headerSymbol("in-US"), new BigDecimal("39.37", context)));
        length.add(new ConvData(3, 3045, "Ken", headerSymbol("\u9593"), new BigDecimal("0.47206329424649", context)));
        length.add(new ConvData(3, 3046, "Kilometer", headerSymbol("km"), new BigDecimal("0.001", context)));
        length.add(new ConvData(3, 3047, "Kiloparsec", headerSymbol("kpc"), new BigDecimal(
                "3.24077928996043089830518491879984916674286846043621042855805744015612368672811120897E-20", context)));
        length.add(new ConvData(3, 3048, "League (Land)", headerSymbol("lea"), new BigDecimal(
                "0.0002071233164983164983164983164983164983164983164983164983164983164983164983164983164983164983164983", context)));
        length.add(new ConvData(3, 3049, "League (Nautical)", headerSymbol("nl"), new BigDecimal(
                "0.0001799856011519078473722102231821454283657307415406767458603311735061195104391648668106551475881929446", context)));
        length.add(new ConvData(3, 3050, "Line", headerSymbol("ln"), new BigDecimal(
                "472.4409448818897637795275590551181102362204724409448818897637795275590551181102362204724409448818897638", context)));
        // Each light-time unit divides 1 by 299792458 m times that many seconds: 86400 here gives
        // 25902068371200, 3600 gives 1079252848800, 60 gives 17987547480 and 604800 gives
        // 181314478598400.
        length.add(new ConvData(3, 3051, "Light-Day", headerSymbol("ld"), new BigDecimal("1", context).divide(new BigDecimal("25902068371200", context), context)));
        length.add(new ConvData(3, 3052, "Light-Hour", headerSymbol("lh"), new BigDecimal("1", context).divide(new BigDecimal("1079252848800", context), context)));
        length.add(new ConvData(3, 3053, "Light-Minute", headerSymbol("lm"), new BigDecimal("1", context).divide(new BigDecimal("17987547480", context), context)));
        // The plain reciprocal of 299792458, the metres light covers in one second.
        length.add(new ConvData(3, 3054, "Light-Second", headerSymbol("ls"), new BigDecimal("1", context).divide(new BigDecimal("299792458", context), context)));
        length.add(new ConvData(3, 3055, "Light-Week", headerSymbol("lw"), new BigDecimal("1", context).divide(new BigDecimal("181314478598400", context), context)));
        // 299792458 × 31557600 = 9460730472580800, where 31557600 is 365.25 × 86400 seconds, so
        // the light-year here uses a 365.25-day year.
        length.add(new ConvData(3, 3056, "Light-Year", headerSymbol("ly"), new BigDecimal("1", context).divide(new BigDecimal("9460730472580800", context), context)));
        length.add(new ConvData(3, 3057, "Link (Gunter's; Surveyor's)", headerSymbol("lnk"), new BigDecimal(
                "4.9709695378986717569394734749065457726875049709695378986717569394734749065457726875049709695378986718", context)));
        length.add(new ConvData(3, 3058, "Link (Ramsden's; Engineer's)", headerSymbol("lnk"), new BigDecimal(
                "3.2808398950131233595800524934383202099737532808398950131233595800524934383202099737532808398950131234", context)));
        length.add(new ConvData(3, 3059, "Long Reed (Biblical)", headerSymbol(""), new BigDecimal(
                "0.31246094238220222472190976127984001999750031246094238220222472190976127984001999750031246094238220222472190976", context), 30));
        length.add(new ConvData(3, 3060, "Megameter", headerSymbol("Mm"), new BigDecimal("1e-6", context)));
        length.add(new ConvData(3, 3061, "Megaparsec", headerSymbol("Mpc"), new BigDecimal(
                "3.24077928996043089830518491879984916674286846043621042855805744015612368672811120897E-23", context)));
        // The Length reference unit. Under this scheme 5 ft becomes 5 × 1 / 3.2808398950 = 1.524
        // m, dividing by the source factor and multiplying by the target factor.
        length.add(new ConvData(3, 3062, "Meter", headerSymbol("m"), new BigDecimal("1", context)));
        length.add(new ConvData(3, 3063, "Mickey", headerSymbol(""), new BigDecimal(
                "7874.015748031496062992125984251968503937007874015748031496062992125984251968503937007874015748031496063", context)));
        length.add(new ConvData(3, 3064, "Micrometer", headerSymbol("\u03bcm"), new BigDecimal("1000000", context)));
        length.add(new ConvData(3, 3065, "Micron", headerSymbol("\u03bc"), new BigDecimal("1000000", context)));
        // 1/0.0000254 = 39370.0787…, a thousandth of an inch per mil, ten times the caliber factor
        // above.
        length.add(new ConvData(3, 3066, "Mil", headerSymbol("mil"), new BigDecimal("1", context).divide(new BigDecimal("0.0000254", context), context)));
        length.add(new ConvData(3, 3067, "Mil (Sweden)", headerSymbol("mil-SW"), new BigDecimal("0.0001", context)));
        length.add(new ConvData(3, 3068, "Mile (Geographical)", headerSymbol("mi-GE"), new BigDecimal(
                "0.0005394343793181722064419685125679579431065033345675591932133113416725572900888211071610129628239088", context)));
        // One international mile is 1609.344 m, so this is 1/1609.344 = 0.00062137119….
        length.add(new ConvData(3, 3069, "Mile (international)", headerSymbol("mi"), new BigDecimal(
                "0.0006213711922373339696174341843633182215859381213711922373339696174341843633182215859381213711922373", context)));
        length.add(new ConvData(3, 3070, "Mile (Roman)", headerSymbol("mi-RO"), new BigDecimal(
                "0.0006757651689007463150525339842303440185321839919340669440006919835329543642266137947998518722749769564", context)));
        length.add(new ConvData(3, 3071, "Mile (Tactical or data)", headerSymbol("mi-DT"), new BigDecimal(
                "0.0005468066491688538932633420822397200349956255468066491688538932633420822397200349956255468066491689", context)));
        length.add(new ConvData(3, 3072, "Mile (Telegraph)", headerSymbol("mi-TL"), new BigDecimal(
                "0.0005389912756716154689633731712565007737758753541711672438185246558325108326466584481276952258739959", context)));
        length.add(new ConvData(3, 3073, "Mile (US survey)", headerSymbol("mi-US"), new BigDecimal(
                "0.0006213699494949494949494949494949494949494949494949494949494949494949494949494949494949494949494949", context)));
        length.add(new ConvData(3, 3074, "Millimeter", headerSymbol("mm"), new BigDecimal("1000", context)));
        length.add(new ConvData(3, 3075, "Nail (cloth)", headerSymbol(""), new BigDecimal(
                "17.4978127734033245844269466316710411198600174978127734033245844269466316710411198600174978127734033246", context)));
        length.add(new ConvData(3, 3076, "Nanometer", headerSymbol("nm"), new BigDecimal("1000000000", context)));
        length.add(new ConvData(3, 3077, "Nautical Mile  (admiralty)", headerSymbol("nmi-adm"), new BigDecimal(
                "0.0005396118248376847630888244232628816134825252106644564166321315098770548418289819035778422434037851", context)));
        // One international nautical mile is 1852 m, giving 1/1852 = 0.00053995680….
        length.add(new ConvData(3, 3078, "Nautical Mile  (international)", headerSymbol("nmi"), new BigDecimal(
                "0.0005399568034557235421166306695464362850971922246220302375809935205183585313174946004319654427645788", context)));
        length.add(new ConvData(3, 3079, "Nautical Mile  (US pre 1954)", headerSymbol(""), new BigDecimal(
                "0.0005395931899022688814449010601926995199778982629416030666160168525745070276617052871499119383914079", context)));
        length.add(new ConvData(3, 3080, "Pace", headerSymbol(""), new BigDecimal(
                "1.3123359580052493438320209973753280839895013123359580052493438320209973753280839895013123359580052493", context)));
        length.add(new ConvData(3, 3081, "Palm", headerSymbol(""), new BigDecimal(
                "13.1233595800524934383202099737532808398950131233595800524934383202099737532808398950131233595800524934", context)));
        // The parsec, kiloparsec and megaparsec literals share one mantissa, 3.2407792899604…,
        // with exponents −17, −20 and −23, a factor of 1000 apart.
        length.add(new ConvData(3, 3082, "Parsec", headerSymbol("pc"), new BigDecimal("3.24077928996043089830518491879984916674286846043621042855805744015612368672811120897E-17", context)));
        length.add(new ConvData(3, 3083, "Pica (PostScript)", headerSymbol("pc"), new BigDecimal(
                "236.2204724409448818897637795275590551181102362204724409448818897637795275590551181102362204724409448819", context)));
        length.add(new ConvData(3, 3084, "Picometre (old: bicron, stigma)", headerSymbol("pm"), new BigDecimal("1000000000000", context)));
        length.add(new ConvData(3, 3085, "Picometre (metric)", headerSymbol("pm"), new BigDecimal("1000000000000", context)));
        length.add(new ConvData(3, 3086, "Perch", headerSymbol("rd"), new BigDecimal(
                "0.1988387815159468702775789389962618309075001988387815159468702775789389962618309075001988387815159469", context)));
        length.add(new ConvData(3, 3087, "Petameter", headerSymbol("Pm"), new BigDecimal("1E-15", context)));
        length.add(new ConvData(3, 3088, "Pica (PostScript)", headerSymbol("pica"), new BigDecimal(
                "236.2204724409448818897637795275590551181102362204724409448818897637795275590551181102362204724409448819", context)));
        length.add(new ConvData(3, 3089, "Picometer", headerSymbol("pm"), new BigDecimal("1000000000000", context)));
        // The positive exponent E34 marks a very small unit, with about 6.19E34 of them in a
        // metre; BigDecimal keeps it exactly at this scale.
        length.add(new ConvData(3, 3090, "Planck", headerSymbol("\u2113P"), new BigDecimal(
                "6.187240561269215280216781410084498394376700791964916921077353075238863890388496147370920553087558347E34", context)));
        length.add(new ConvData(3, 3091, "Point (American, English)", headerSymbol("pt"), new BigDecimal(
                "2845.3543307086614173228346456692913385826771653543307086614173228346456692913385826771653543307086614173", context)));
        length.add(new ConvData(3, 3092, "Point (Didot; European)", headerSymbol("pt"), new BigDecimal("2660", context)));
        length.add(new ConvData(3, 3093, "Point (PostScript)", headerSymbol("pt"), new BigDecimal(
                "2834.6456692913385826771653543307086614173228346456692913385826771653543307086614173228346456692913385827", context)));
        length.add(new ConvData(3, 3094, "Point (TeX)", headerSymbol("pt"), new BigDecimal(
                "2845.2755905511811023622047244094488188976377952755905511811023622047244094488188976377952755905511811024", context)));
        length.add(new ConvData(3, 3095, "Pole", headerSymbol("rd"), new BigDecimal(
                "0.1988387815159468702775789389962618309075001988387815159468702775789389962618309075001988387815159469", context)));
        length.add(new ConvData(3, 3096, "Quarter", headerSymbol("qt"), new BigDecimal(
                "4.3744531933508311461067366579177602799650043744531933508311461067366579177602799650043744531933508311", context)));
        length.add(new ConvData(3, 3097, "Reed (Biblical)", headerSymbol(""), new BigDecimal(
                "0.3645377661125692621755613881598133566637503645377661125692621755613881598133566637503645377661125693", context), 30));
        length.add(new ConvData(3, 3098, "Rod", headerSymbol("rd"), new BigDecimal(
                "0.1988387815159468702775789389962618309075001988387815159468702775789389962618309075001988387815159469", context)));
        length.add(new ConvData(3, 3099, "Rope", headerSymbol("rope"), new BigDecimal(
                "0.1640419947506561679790026246719160104986876640419947506561679790026246719160104986876640419947506562", context)));
        length.add(new ConvData(3, 3100, "Roman Actus", headerSymbol("actus"), new BigDecimal(
                "0.028185909750971850168213509393800001803898224062198410765664601203200115449486339980698289002534477", context), 15));
        length.add(new ConvData(3, 3101, "Russian Archin", headerSymbol(""), new BigDecimal(
                "1.40607424071991001124859392575928008998875140607424071991001124859392575928008998875140607424071991", context)));
        // 3.3 shaku per metre, a one-decimal value with no rounding involved.
        length.add(new ConvData(3, 3102, "Shaku (Japan)", headerSymbol("\u5c3a"), new BigDecimal("3.3", context)));
        length.add(new ConvData(3, 3103, "Span (Biblical)", headerSymbol(""), new BigDecimal(
                "4.374453193350831146106736657917760279965004374453193350831146106736657917760279965004374453193350831", context), 30));
        length.add(new ConvData(3, 3104, "Spat", headerSymbol("S"), new BigDecimal("1e-12", context)));
        length.add(new ConvData(3, 3105, "Stick", headerSymbol(""), new BigDecimal(
                "19.6850393700787401574803149606299212598425196850393700787401574803149606299212598425196850393700787402", context)));
        length.add(new ConvData(3, 3106, "Terameter", headerSymbol("Tm"), new BigDecimal("1E-12", context)));
        length.add(new ConvData(3, 3107, "Twip", headerSymbol("twp"), new BigDecimal(
                "56692.9133858267716535433070866141732283464566929133858267716535433070866141732283464566929133858267716535", context)));
        length.add(new ConvData(3, 3108, "Vara Castellana", headerSymbol(""), new BigDecimal("1.1973868229975", context), 15));
        length.add(new ConvData(3, 3109, "Vara Conuquera", headerSymbol(""), new BigDecimal("0.39912894099916", context), 16));
        length.add(new ConvData(3, 3110, "Vara De Tarea", headerSymbol(""), new BigDecimal("0.39912894099916", context), 16));
        length.add(new ConvData(3, 3111, "X unit (siegbahn)", headerSymbol("xu"), new BigDecimal(
                "9979044007584.0734457638958187805608222732262249276519309450154675182117553138409340385191098692745", context)));
        // One yard is 0.9144 m, so 1/0.9144 = 1.0936132983… yards per metre.
        length.add(new ConvData(3, 3112, "Yard", headerSymbol("yd"), new BigDecimal("1", context).divide(new BigDecimal("0.9144", context), context)));
        // 1 ym = 1E-24 m, so 1 m = 1E24 ym.
        length.add(new ConvData(3, 3113, "Yoctometre", headerSymbol("ym"), new BigDecimal("1e24", context)));
        // Likewise 1 zm = 1E-21 m, so a metre holds 1E21 zeptometres.
        length.add(new ConvData(3, 3114, "Zeptometre", headerSymbol("zm"), new BigDecimal("1e21", context)));
        length.add(new ConvData(3, 3115, "Zoll", headerSymbol(""), new BigDecimal(
                "39.3700787401574803149606299212598425196850393700787401574803149606299212598425196850393700787401574803", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Energy
        //************************************************************************
        //************************************************************************
        List<ConvData> energy = new ArrayList<ConvData>();
        // Energy uses the joule (item 4025) as its reference; Newton-Meter and Watt-Second also
        // hold 1, since both equal one joule. An attojoule is 1E-18 J, so the factor is 1E18.
        energy.add(new ConvData(4, 4001, "Attojoule", headerSymbol("aJ"), new BigDecimal("1E18", context)));
        energy.add(new ConvData(4, 4002, "BTU (international)", headerSymbol("btu-it"), new BigDecimal("0.0009478171203133172000127850444756106356586716566466886654253191398215211580198475426566275503231756102", context)));
        energy.add(new ConvData(4, 4003, "BTU (thermochemical)", headerSymbol("btu-th"), new BigDecimal("0.0009484514147972759245111723073605491929400781703663191808512882967566015134294074915611352317289318742", context)));
        energy.add(new ConvData(4, 4004, "BTU (ISO)", headerSymbol("btu-iso"), new BigDecimal("0.0009478169879134377701278415553297644864348432689828786339303316601204106701445231343170409911890932804", context)));
        energy.add(new ConvData(4, 4005, "BTU (59\u00b0F)", headerSymbol("btu-59"), new BigDecimal("0.0009480434279733486031528132240681681146449956579610998820633975601154337677900349259198865381625401496", context)));
        // The international calorie is 4.1868 J, giving 1/4.1868 = 0.23884589662…; the nutritional
        // calorie below is 1000 times larger, so its factor is 1000 times smaller.
        energy.add(new ConvData(4, 4006, "Calorie (international)", headerSymbol("cal" + ls("IT")), new BigDecimal("0.2388458966274959396197573325690264641253463265501098691124486481322250883729817521734976593102130505", context)));
        energy.add(new ConvData(4, 4007, "Calorie (nutritional)", headerSymbol("cal" + ls("nu")), new BigDecimal("0.0002388458966274959396197573325690264641253463265501098691124486481322250883729817521734976593102130505", context)));
        // The thermochemical calorie is 4.184 J, giving 1/4.184 = 0.23900573613….
        energy.add(new ConvData(4, 4008, "Calorie (thermochemical)", headerSymbol("cal" + ls("th")), new BigDecimal("0.2390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023", context)));
        energy.add(new ConvData(4, 4009, "Dyne-Centimeter", headerSymbol("dyn\u22c5cm"), new BigDecimal("10000000", context)));
        // Electron volts per joule; the keV and MeV entries below use the same mantissa with
        // exponents E15 and E12, three orders apart.
        energy.add(new ConvData(4, 4010, "Electron Volt", headerSymbol("eV"), new BigDecimal("6.241509125497628558407221124135599325503458356155315043566882795630779484418967175919201044550566485E18", context)));
        energy.add(new ConvData(4, 4011, "Erg", headerSymbol("erg"), new BigDecimal("10000000", context)));
        energy.add(new ConvData(4, 4012, "Foot-pound force", headerSymbol("ft\u00b7lbf"), new BigDecimal("0.7375621492772653638780820649710546923927920199793311538770407720496462533378695262598254849549191322", context)));
        energy.add(new ConvData(4, 4013, "Gallon-Atmosphere (imperial)", headerSymbol("imp gal atm"), new BigDecimal("0.002170927691084014680753058800346649608949682404594754998427632350922828281969121748114427321293890467", context)));
        energy.add(new ConvData(4, 4014, "Gallon-Atmosphere (US)", headerSymbol("US gal atm"), new BigDecimal("0.0026071754488837741463597327570605724940465451044055210641257609489722982339553589469899312019104082", context)));
        energy.add(new ConvData(4, 4015, "Gigajoule", headerSymbol("GJ"), new BigDecimal("1E-9", context)));
        energy.add(new ConvData(4, 4016, "Gigaton", headerSymbol("GT"), new BigDecimal("2.390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023E-19", context)));
        // Watt-hour factors: 1 Wh is 3600 J, so 1/3600 = 2.777…E-4. Kilo-, mega- and gigawatt-hour
        // divide by 1000 more each step, giving E-7, E-10 and E-13.
        energy.add(new ConvData(4, 4017, "Gigawatt-Hour", headerSymbol("GWh"), new BigDecimal("2.777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778E-13", context)));
        // These two gram-force entries carry 14-digit literals and pass the trailing int 15 to
        // ConvData.
        energy.add(new ConvData(4, 4018, "Gram Force-Centimeter", headerSymbol("gf\u00b7cm"), new BigDecimal("10197.162130094", context), 15));
        energy.add(new ConvData(4, 4019, "Gram Force-Meter", headerSymbol("gf\u00b7m"), new BigDecimal("101.97162130094", context), 15));
        energy.add(new ConvData(4, 4020, "Hartree, Atomic Unit of Energy", headerSymbol("E" + ls("h")), new BigDecimal("229371265835792193.30309302564554249056825354883222501137681478545529278783341407201890753218537602207836056429", context)));
        energy.add(new ConvData(4, 4021, "Horsepower-Hour", headerSymbol("hph"), new BigDecimal("3.72506136111177873559571511309642118577961700874917341158696694645530575583304468307946612591709315E-7", context)));
        energy.add(new ConvData(4, 4022, "Horsepower-Hour (metric)", headerSymbol("hph"), new BigDecimal("3.776726714733067565074417567368779046569117592351826264528359535319098472672832928373811346080163668E-7", context)));
        energy.add(new ConvData(4, 4023, "Inch-Ounce", headerSymbol("in\u00b7ozf"), new BigDecimal("141.6119326656", context)));
        energy.add(new ConvData(4, 4024, "Inch-Pound", headerSymbol("in\u00b7lb"), new BigDecimal("8.850745791327184366536984779652656308713504239751973846524489264595755040054434315117905819459029587", context)));
        energy.add(new ConvData(4, 4025, "Joules", headerSymbol("J"), new BigDecimal("1", context)));
        energy.add(new ConvData(4, 4026, "Kilocalorie (international)", headerSymbol("Kcal"), new BigDecimal("0.0002388458966274959396197573325690264641253463265501098691124486481322250883729817521734976593102130505", context)));
        energy.add(new ConvData(4, 4027, "Kilocalorie (thermochemical)", headerSymbol("Kcal" + ls("th")), new BigDecimal("0.0002390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023", context)));
        energy.add(new ConvData(4, 4028, "Kiloelectron Volt", headerSymbol("keV"), new BigDecimal("6.241509125497628558407221124135599325503458356155315043566882795630779484418967175919201044550566485E15", context)));
        energy.add(new ConvData(4, 4029, "Kilogram Force-Centimeter", headerSymbol("kgf\u00b7cm"), new BigDecimal("10.1971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        energy.add(new ConvData(4, 4030, "Kilogram Force-Meter", headerSymbol("kgf\u00b7m"), new BigDecimal("0.101971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        energy.add(new ConvData(4, 4031, "Kilojoule", headerSymbol("KJ"), new BigDecimal("0.001", context)));
        // A kiloton here is 4.184E12 J, giving 1/4.184E12 = 2.39005736…E-13; the ton, megaton and
        // gigaton entries shift the exponent by three each step.
        energy.add(new ConvData(4, 4032, "Kiloton", headerSymbol("KT"), new BigDecimal("2.390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023E-13", context)));
        energy.add(new ConvData(4, 4033, "Kilowatt-Hour", headerSymbol("kWh"), new BigDecimal("2.777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778E-7", context)));
        // A kilowatt-second is 1000 J, the same factor as the kilojoule entry above.
        energy.add(new ConvData(4, 4034, "Kilowatt-Second", headerSymbol("kWs"), new BigDecimal("0.001", context)));
        energy.add(new ConvData(4, 4035, "Mega BTU (international)", headerSymbol("MBtu"), new BigDecimal("9.478171203133172000127850444756106356586716566466886654253191398215211580198475426566275503231756102E-7", context)));
        energy.add(new ConvData(4, 4036, "Megaelectron Volt", headerSymbol("MeV"), new BigDecimal("6.241509125497628558407221124135599325503458356155315043566882795630779484418967175919201044550566485E12", context)));
        energy.add(new ConvData(4, 4037, "Megajoule", headerSymbol("MJ"), new BigDecimal("1E-6", context)));
        energy.add(new ConvData(4, 4038, "Megaton", headerSymbol("MT"), new BigDecimal("2.390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023E-16", context)));
        energy.add(new ConvData(4, 4039, "Megawatt-Hour", headerSymbol("Mwh"), new BigDecimal("2.777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778E-10", context)));
        energy.add(new ConvData(4, 4040, "Meter-Kilopond", headerSymbol("kp\u00b7m"), new BigDecimal("0.101971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        energy.add(new ConvData(4, 4041, "Microjoule", headerSymbol("\u03bcJ"), new BigDecimal("1000000", context)));
        energy.add(new ConvData(4, 4042, "Millijoule", headerSymbol("mJ"), new BigDecimal("1000", context)));
        energy.add(new ConvData(4, 4043, "Nanojoule", headerSymbol("nJ"), new BigDecimal("1000000000", context)));
        // Newton-metre as energy equals one joule, so it shares the reference factor 1.
        energy.add(new ConvData(4, 4044, "Newton-Meter", headerSymbol("N\u00b7m"), new BigDecimal("1", context)));
        energy.add(new ConvData(4, 4045, "Ounce Force-Inch", headerSymbol("ozf\u00b7in"), new BigDecimal("141.6119326665681697302626447841904172604417284034519759969713838089638859391335564374252184594751833", context)));
        energy.add(new ConvData(4, 4046, "Pound Force-Inch", headerSymbol("lbf\u00b7in"), new BigDecimal("8.850745791327184366536984779652656308713504239751973846524489264595755040054434315117905819459029587", context)));
        energy.add(new ConvData(4, 4047, "Poundal-Foot", headerSymbol("ft\u00b7in"), new BigDecimal("23.73036040423193694447176339385955872425778826355087880632638414442474878705977096356928343842899511", context)));
        energy.add(new ConvData(4, 4048, "Therm (EC)", headerSymbol("thm"), new BigDecimal("9.478171203133172000127850444756106356586716566466886654253191398215211580198475426566275503231756102E-9", context)));
        energy.add(new ConvData(4, 4049, "Therm (US)", headerSymbol("thm-US"), new BigDecimal("9.480434279733486031528132240681681146449956579610998820633975601154337677900349259198865381625401496E-9", context)));
        energy.add(new ConvData(4, 4050, "Ton (Explosives)", headerSymbol("ton"), new BigDecimal("2.390057361376673040152963671128107074569789674952198852772466539196940726577437858508604206500956023E-10", context)));
        // Passes the trailing int 15 although its literal runs to about 100 digits, unlike the
        // short literals elsewhere that pass such ints.
        energy.add(new ConvData(4, 4051, "Ton-Hour (Refrigeration)", headerSymbol("ton\u00b7h"), new BigDecimal("7.898476002610976666773208703963421963822263805389072211877659498512676316832062855471896252693130085E-8", context), 15));
        energy.add(new ConvData(4, 4052, "Watt-Hour", headerSymbol("Wh"), new BigDecimal("2.777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777777778E-4", context)));
        energy.add(new ConvData(4, 4053, "Watt-Second", headerSymbol("Ws"), new BigDecimal("1", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Force
        //************************************************************************
        //************************************************************************
        List<ConvData> force = new ArrayList<ConvData>();
        
        // Force uses the newton (item 17028) as its reference. An attonewton is 1E-18 N, so one
        // newton is 1E18 aN.
        force.add(new ConvData(17, 17001, "Attonewton", headerSymbol("aN"), new BigDecimal("1E18", context)));
        force.add(new ConvData(17, 17002, "Atomic unit of force", headerSymbol("au"), new BigDecimal("12137804.779883544220449160291250315585958728167120617733279862581017813823422027177841219709747072", context)));
        force.add(new ConvData(17, 17003, "Centinewton", headerSymbol("cN"), new BigDecimal("100", context)));
        force.add(new ConvData(17, 17004, "Decinewton", headerSymbol("dN"), new BigDecimal("10", context)));
        force.add(new ConvData(17, 17005, "Dekanewton", headerSymbol("daN"), new BigDecimal("0.1", context)));
        // A dyne is 1E-5 N, giving 100000 dynes per newton.
        force.add(new ConvData(17, 17006, "Dyne", headerSymbol("dyn"), new BigDecimal("100000", context)));
        force.add(new ConvData(17, 17007, "Exanewton", headerSymbol("PN"), new BigDecimal("1E-18", context)));
        force.add(new ConvData(17, 17008, "Femtonewton", headerSymbol("fN"), new BigDecimal("1E15", context)));
        force.add(new ConvData(17, 17009, "Giganewton", headerSymbol("GN"), new BigDecimal("0.000000001", context)));
        // Gram-force is 9.80665E-3 N, so 1 N is 1000 / 9.80665 = 101.971621… gf; the Pond and
        // Milligrave-force entries repeat this literal.
        force.add(new ConvData(17, 17010, "Gram-force", headerSymbol("g" + ls("f")), new BigDecimal("101.97162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17011, "Grave-force", headerSymbol("G" + ls("f")), new BigDecimal("0.10197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17012, "Hectonewton", headerSymbol("hN"), new BigDecimal("0.01", context)));
        force.add(new ConvData(17, 17013, "Joule/Centimeter", headerSymbol("J/cm"), new BigDecimal("100", context)));
        force.add(new ConvData(17, 17014, "Joule/Meter", headerSymbol("J/m"), new BigDecimal("1", context)));
        // A kilogram-force is 9.80665 N, giving 1/9.80665 = 0.101971621…; Grave-force and Kilopond
        // hold the same literal.
        force.add(new ConvData(17, 17015, "Kilogram-force", headerSymbol("kg" + ls("f")), new BigDecimal("0.10197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17016, "Kilonewton", headerSymbol("kN"), new BigDecimal("0.001", context)));
        force.add(new ConvData(17, 17017, "Kilopond", headerSymbol("kp"), new BigDecimal("0.10197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17018, "Kilopound-force", headerSymbol("kip" + ls("f")), new BigDecimal("0.00022480894309971048291003941340317747024132300768970013570172202732073217801738263160399480781425935", context)));
        force.add(new ConvData(17, 17019, "Kip-force", headerSymbol("kip"), new BigDecimal("0.0002248089430997104829100394134031774702413230076897001357017220273207321780173826316039948078142593", context)));
        force.add(new ConvData(17, 17020, "Long ton-force", headerSymbol("ltn" + ls("f")), new BigDecimal("0.00010036113531237075129912473812641851350059062843290184629541161933961257947204581768035482491708", context)));
        force.add(new ConvData(17, 17021, "Megagram-force", headerSymbol("Mg" + ls("f")), new BigDecimal("0.00010197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17022, "Meganewton", headerSymbol("MN"), new BigDecimal("0.000001", context)));
        force.add(new ConvData(17, 17023, "Megapond", headerSymbol("Mp"), new BigDecimal("0.00010197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17024, "Milligrave-force", headerSymbol("mg" + ls("f")), new BigDecimal("101.97162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        force.add(new ConvData(17, 17025, "Micronewton", headerSymbol("\u03bcN"), new BigDecimal("1000000", context)));
        force.add(new ConvData(17, 17026, "Millinewton", headerSymbol("mN"), new BigDecimal("1000", context)));
        force.add(new ConvData(17, 17027, "Nanonewton", headerSymbol("nN"), new BigDecimal("1000000000", context)));
        force.add(new ConvData(17, 17028, "Newton", headerSymbol("N"), new BigDecimal("1", context)));
        force.add(new ConvData(17, 17029, "Once-force", headerSymbol("oz" + ls("f")), new BigDecimal("3.5969430895953677265606306144508395238611681230352021712275524371317148482781221056639169250281496", context)));
        force.add(new ConvData(17, 17030, "Petanewton", headerSymbol("PN"), new BigDecimal("1E-15", context)));
        force.add(new ConvData(17, 17031, "Piconewton", headerSymbol("pN"), new BigDecimal("1000000000000", context)));
        force.add(new ConvData(17, 17032, "Pond", headerSymbol("p"), new BigDecimal("101.97162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        // A pound-force is 4.4482216152605 N, so 1 N is 0.22480894309971… lbf; the kilopound and
        // kip entries above are this value over 1000.
        force.add(new ConvData(17, 17033, "Pound-force", headerSymbol("lb" + ls("f")), new BigDecimal("0.22480894309971048291003941340317747024132300768970013570172202732073217801738263160399480781425935", context)));
        // Poundal and pound foot per square second share one literal, 7.23301385…, as both equal
        // 0.138254954376 N.
        force.add(new ConvData(17, 17034, "Poundal", headerSymbol("pdl"), new BigDecimal("7.2330138512098943806749934824483934991537738627303078601682818872206634302958181896959175920331577", context)));
        force.add(new ConvData(17, 17035, "Pound foot/second squared", headerSymbol("lb\u00b7ft/s" + ss("2")), new BigDecimal("7.2330138512098943806749934824483934991537738627303078601682818872206634302958181896959175920331577", context)));
        force.add(new ConvData(17, 17036, "Short ton-force", headerSymbol("stn" + ls("f")), new BigDecimal("0.0001124044715498552414550197067015887351206615038448500678508610136603660890086913158019974039071296", context)));
        force.add(new ConvData(17, 17037, "Sthene", headerSymbol("sn"), new BigDecimal("0.001", context)));
        force.add(new ConvData(17, 17038, "Teranewton", headerSymbol("TN"), new BigDecimal("0.000000000001", context)));
        force.add(new ConvData(17, 17039, "Ton-force (metric)", headerSymbol("t" + ls("f")), new BigDecimal("0.00010197162129779282425700927431895703425736617499349930914226570745361565876216648906609290634416441", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Frequency
        //************************************************************************
        //************************************************************************
        List<ConvData> frequency = new ArrayList<ConvData>();
        
        // Frequency uses the hertz (item 5007) as its reference; cycles per second and revolutions
        // per second also hold 1, since all three count one cycle per second.
        frequency.add(new ConvData(5, 5001, "Cycles per Second", headerSymbol("cps"), new BigDecimal("1", context)));
        // One cycle per second is 360 degrees per second, and over a day that is 360 × 86400 =
        // 31104000; the hour and minute entries below use 360 × 3600 and 360 × 60.
        frequency.add(new ConvData(5, 5002, "Degrees per Day", headerSymbol("deg/d"), new BigDecimal("31104000", context)));
        frequency.add(new ConvData(5, 5003, "Degrees per Hour", headerSymbol("deg/hr"), new BigDecimal("1296000", context)));
        frequency.add(new ConvData(5, 5004, "Degrees per Minute", headerSymbol("deg/min"), new BigDecimal("21600", context)));
        frequency.add(new ConvData(5, 5005, "Degrees per Second", headerSymbol("deg/sec"), new BigDecimal("360", context)));
        frequency.add(new ConvData(5, 5006, "Gigahertz", headerSymbol("GHz"), new BigDecimal("1e-9", context)));
        frequency.add(new ConvData(5, 5007, "Hertz", headerSymbol("Hz"), new BigDecimal("1", context)));
        frequency.add(new ConvData(5, 5008, "Nanohertz", headerSymbol("nHz"), new BigDecimal("1000000000", context)));
        frequency.add(new ConvData(5, 5009, "Microhertz", headerSymbol("\u03bcHz"), new BigDecimal("1000000", context)));
        frequency.add(new ConvData(5, 5010, "Millihertz", headerSymbol("mHz"), new BigDecimal("1000", context)));
        frequency.add(new ConvData(5, 5011, "Kilohertz", headerSymbol("kHz"), new BigDecimal("0.001", context)));
        frequency.add(new ConvData(5, 5012, "Megahertz", headerSymbol("MHz"), new BigDecimal("1e-6", context)));
        // One revolution per second is 86400 per day, 3600 per hour and 60 per minute, matching
        // these four factors.
        frequency.add(new ConvData(5, 5013, "Revolutions per Day", headerSymbol("rpd"), new BigDecimal("86400", context)));
        frequency.add(new ConvData(5, 5014, "Revolutions per Hour", headerSymbol("rph"), new BigDecimal("3600", context)));
        frequency.add(new ConvData(5, 5015, "Revolutions per Minute", headerSymbol("rpm"), new BigDecimal("60", context)));
        frequency.add(new ConvData(5, 5016, "Revolutions per Second", headerSymbol("rps"), new BigDecimal("1", context)));
        // Radians per day is the radians-per-second literal times 86400: 6.28318530717959973… ×
        // 86400 = 542867.21054….
        frequency.add(new ConvData(5, 5017, "Radians per Day", headerSymbol("rad/d"), new BigDecimal(
                "542867.2105403164072554334917615809875679196072438272155211965603658558553911693956969674048784400873200897", context)));
        frequency.add(new ConvData(5, 5018, "Radians per Hour", headerSymbol("rad/hr"), new BigDecimal(
                "22619.4671058464965033647093911801316156757361027710420122607808355962287038066854192713007251963223064066", context)));
        frequency.add(new ConvData(5, 5019, "Radians per Minute", headerSymbol("rad/min"), new BigDecimal(
                "376.9911184307755102119586592668379556074615458337426551263258720065971103817954131782311916438800709925", context)));
        // The value the radian entries above scale from: radians per minute is this times 60,
        // radians per hour times 3600.
        frequency.add(new ConvData(5, 5020, "Radians per Second", headerSymbol("rad/sec"), new BigDecimal(
                "6.2831853071795997325494985259575873364933912967625504838012189372659759977416669722129177828205682581", context)));
        frequency.add(new ConvData(5, 5021, "Terahertz", headerSymbol("THz"), new BigDecimal("1e-12", context)));

        //************************************************************************
        //************************************************************************
        //*****                Fuel Consumption
        //************************************************************************
        //************************************************************************
        List<ConvData> fuelConsumption = new ArrayList<ConvData>();

        // These factors are the sequence 1 to 8 in item order rather than ratios. Fuel scales
        // cannot share one multiplier: km/l is the reciprocal of litres per 100 km, 100 / 5 l/100
        // km = 20 km/l, so a ratio of factors cannot express it.
        fuelConsumption.add(new ConvData(6, 6001, "Litres per 100 km", headerSymbol("l/100 km"), new BigDecimal("1", context)));
        fuelConsumption.add(new ConvData(6, 6002, "Litres per 100 Miles", headerSymbol("l/100 mi"), new BigDecimal("2", context)));
        fuelConsumption.add(new ConvData(6, 6003, "Kilometer per Litre", headerSymbol("km/l"), new BigDecimal("3", context)));
        fuelConsumption.add(new ConvData(6, 6004, "Miles per Litre", headerSymbol("mi/l"), new BigDecimal("4", context)));
        fuelConsumption.add(new ConvData(6, 6005, "Miles per Gallon (lmp)", headerSymbol("mi/gal (lmp)"), new BigDecimal("5", context)));
        fuelConsumption.add(new ConvData(6, 6006, "Miles per Gallon (US)", headerSymbol("mi/gal (US)"), new BigDecimal("6", context)));
        fuelConsumption.add(new ConvData(6, 6007, "Kilometer per Gallon (US)", headerSymbol("km/gal (US)"), new BigDecimal("7", context)));
        // Ends the run of 1 to 8; a new fuel unit appended here would continue the sequence with 9
        // under item ID 6009.
        fuelConsumption.add(new ConvData(6, 6008, "Nautical Miles per Litre", headerSymbol("nmi"), new BigDecimal("8", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Mass
        //************************************************************************
        //************************************************************************
        List<ConvData> mass = new ArrayList<ConvData>();
        
        // Mass uses the kilogram (item 7026, factor 1) as its reference. The unified atomic mass
        // unit factor is about 6.022E26 per kilogram; the Dalton entry below holds the same
        // leading digits.
        mass.add(new ConvData(7, 7001, "Atomic Mass Unit - Unified", headerSymbol("u"), new BigDecimal("6.02214085854916124103893395966167709010924548934423125637564052694599700588791938309381753529865819956873763112489062587772703E26", context)));
        mass.add(new ConvData(7, 7002, "Atomic Mass Unit - Electron Rest Mass", headerSymbol("m" + ls("e")), new BigDecimal("1.09776912280988638050059229254805909171750805056670596489846344772861886166971325E30", context)));
        mass.add(new ConvData(7, 7003, "Attogram", headerSymbol("ag"), new BigDecimal("1E21", context)));
        mass.add(new ConvData(7, 7004, "Carat", headerSymbol("kt"), new BigDecimal("4873.3763219815044159815261349953344325666816569014899527752777582865286825934182177479609813774564060446", context)));
        // A metric carat is 0.2 g, so a kilogram holds 5000 of them.
        mass.add(new ConvData(7, 7005, "Carat (metric)", headerSymbol("ct"), new BigDecimal("5000", context)));
        mass.add(new ConvData(7, 7006, "Centigram", headerSymbol("cg"), new BigDecimal("100000", context)));
        mass.add(new ConvData(7, 7007, "Dalton", headerSymbol("Da"), new BigDecimal("6.0221408585491612410389339596616770901092454893442312563756405269459970058879E26", context)));
        mass.add(new ConvData(7, 7008, "Decigram", headerSymbol("dg"), new BigDecimal("10000", context)));
        mass.add(new ConvData(7, 7009, "Dekagram", headerSymbol("dag"), new BigDecimal("100", context)));
        // Entries marked Biblical carry long repeating literals and pass the trailing int 30 to
        // ConvData.
        mass.add(new ConvData(7, 7010, "Denarius (Biblical Roman)", headerSymbol(""), new BigDecimal("259.7402597402597402597402597402597402597402597402597402597402597402597402597402597402597402597402597", context), 30));
        mass.add(new ConvData(7, 7011, "Didrachma (Biblical Greek)", headerSymbol(""), new BigDecimal("147.0588235294117647058823529411764705882352941176470588235294117647058823529411764705882352941176471", context), 30));
        mass.add(new ConvData(7, 7012, "Drachma (Biblical Greek)", headerSymbol(""), new BigDecimal("294.1176470588235294117647058823529411764705882352941176470588235294117647058823529411764705882352941", context), 30));
        mass.add(new ConvData(7, 7013, "Dram (apothecary; troy)", headerSymbol("dr t"), new BigDecimal("257.2059725490238441768027682358648728299081985586897475075841039095667915813192948255868295726990880968", context)));
        mass.add(new ConvData(7, 7014, "Dram (avoirdupois)", headerSymbol("dr av"), new BigDecimal("564.3833911932866066508129314432692066667699899802106459594988337215637026698663383601448146052368561667", context)));
        mass.add(new ConvData(7, 7015, "Dyne", headerSymbol("dyn"), new BigDecimal("980665", context)));
        mass.add(new ConvData(7, 7016, "Exagram", headerSymbol("Eg"), new BigDecimal("1E-15", context)));
        mass.add(new ConvData(7, 7017, "Femtogram", headerSymbol("fg"), new BigDecimal("1E18", context)));
        mass.add(new ConvData(7, 7018, "Gerah (Biblical Hebrew)", headerSymbol(""), new BigDecimal("1754.385964912280701754385964912280701754385964912280701754385964912280701754385964912280701754385965", context), 30));
        mass.add(new ConvData(7, 7019, "Gigagram", headerSymbol("Gg"), new BigDecimal("1E-6", context)));
        // A grain is 64.79891 mg, so 1/0.00006479891 = 15432.358352… grains per kilogram.
        mass.add(new ConvData(7, 7020, "Grain", headerSymbol("gr"), new BigDecimal("15432.358352941430650608166094151892369794491913521384850455046234574007494879157689535209774361945285808", context)));
        mass.add(new ConvData(7, 7021, "Grave", headerSymbol("gv"), new BigDecimal("1", context)));
        // One thousand grams per kilogram; the Dekagram and Hectogram entries show the same
        // decimal pattern, 100 and 10.
        mass.add(new ConvData(7, 7022, "Gram", headerSymbol("g"), new BigDecimal("1000", context)));
        mass.add(new ConvData(7, 7023, "Hectogram", headerSymbol("hg"), new BigDecimal("10", context)));
        mass.add(new ConvData(7, 7024, "Hundredweight (Short)", headerSymbol("cwt"), new BigDecimal("0.0220462262184877580722973801345027033854207027336019783577929231922485821355416538421931568205170647", context)));
        mass.add(new ConvData(7, 7025, "Hundredweight (Long; UK)", headerSymbol("cwt-UK"), new BigDecimal("0.0196841305522212125645512322629488423084113417264303378194579671359362340495907623591010328754616649", context)));
        mass.add(new ConvData(7, 7026, "Kilograms", headerSymbol("kg"), new BigDecimal("1", context)));
        mass.add(new ConvData(7, 7027, "Kip", headerSymbol("kp"), new BigDecimal("0.0022046226218487758072297380134502703385420702733601978357792923192248582135541653842193156820517065", context)));
        mass.add(new ConvData(7, 7028, "Lepton (Biblical Roman)", headerSymbol(""), new BigDecimal("33246.75324675324675324675324675324675324675324675324675324675324675324675324675324675324675324675325", context), 30));
        mass.add(new ConvData(7, 7029, "Mark", headerSymbol(""), new BigDecimal("4.0188433210784975652625432536853886379673156024795273048060016235869811184581139816497942120734232515", context)));
        mass.add(new ConvData(7, 7030, "Megagram", headerSymbol("Mg"), new BigDecimal("0.001", context)));
        mass.add(new ConvData(7, 7031, "Microgram", headerSymbol("\u03bcg"), new BigDecimal("1000000000", context)));
        mass.add(new ConvData(7, 7032, "Milligram", headerSymbol("mg"), new BigDecimal("1000000", context)));
        mass.add(new ConvData(7, 7033, "Mina (Biblical Greek)", headerSymbol(""), new BigDecimal("2.941176470588235294117647058823529411764705882352941176470588235294117647058823529411764705882352941", context), 30));
        mass.add(new ConvData(7, 7034, "Mina (Biblical Hebrew)", headerSymbol(""), new BigDecimal("1.754385964912280701754385964912280701754385964912280701754385964912280701754385964912280701754385965", context), 30));
        mass.add(new ConvData(7, 7035, "Mite", headerSymbol(""), new BigDecimal("308647.167058828613012163321883037847395889838270427697009100924691480149897583153790704195487238905716161", context)));
        mass.add(new ConvData(7, 7036, "Mite (metric)", headerSymbol(""), new BigDecimal("20000", context)));
        mass.add(new ConvData(7, 7037, "Nanogram", headerSymbol("ng"), new BigDecimal("1000000000000", context)));
        // Sixteen avoirdupois ounces per pound: 16 / 0.45359237 = 35.27396194958….
        mass.add(new ConvData(7, 7038, "Ounce (Avoirdupois)", headerSymbol("oz"), new BigDecimal("35.2739619495804129156758082152043254166731243737631653724686771075977314168666461475090509128273035104", context)));
        // A troy ounce is 31.1034768 g, so 1/0.0311034768 = 32.15074656… troy ounces per kilogram.
        mass.add(new ConvData(7, 7039, "Ounce (Apothecary; Troy)", headerSymbol("oz\u00b7t"), new BigDecimal("32.1507465686279805221003460294831091037385248198362184384480129886958489476649118531983536965873860121", context)));
        mass.add(new ConvData(7, 7040, "Ounce (US food nutrition labelling)", headerSymbol("oz"), new BigDecimal("35.7142857142857142857142857142857142857142857142857142857142857142857142857142857142857142857142857143", context)));
        mass.add(new ConvData(7, 7041, "Pennyweight", headerSymbol("dwt"), new BigDecimal("643.014931372559610442006920589662182074770496396724368768960259773916978953298237063967073931747720242", context)));
        mass.add(new ConvData(7, 7042, "Petagram", headerSymbol("Pg"), new BigDecimal("1E-12", context)));
        mass.add(new ConvData(7, 7043, "Picogram", headerSymbol("pg"), new BigDecimal("1E15", context)));
        mass.add(new ConvData(7, 7044, "Point", headerSymbol(""), new BigDecimal("500000", context)));
        // Computed as 1/0.45359237, the kilograms in one avoirdupois pound, giving 2.20462262184…;
        // the quotient is rounded at 260 digits.
        mass.add(new ConvData(7, 7045, "Pound (avoirdupois)", headerSymbol("lb av"), new BigDecimal("1", context).divide(new BigDecimal("0.45359237", context), context)));
        // A factor of 2 treats this pound as 500 g.
        mass.add(new ConvData(7, 7046, "Pound (metric)", headerSymbol("lbs"), new BigDecimal("2", context)));
        mass.add(new ConvData(7, 7047, "Pound (Troy)", headerSymbol("lb t"), new BigDecimal("2.6792288807189983768416955024569257586448770683196848698706677490579874123054093210998628080489488343", context)));
        mass.add(new ConvData(7, 7048, "Quadrans (Biblical Roman)", headerSymbol(""), new BigDecimal("16623.37662337662337662337662337662337662337662337662337662337662337662337662337662337662337662337662", context), 30));
        // A 15-digit literal with trailing int 17, unlike the long literal on the imperial quarter
        // entry below.
        mass.add(new ConvData(7, 7049, "Quarter (US)", headerSymbol("qr-US"), new BigDecimal("0.088184904873951", context), 17));
        mass.add(new ConvData(7, 7050, "Quarter (imperial; UK)", headerSymbol("qr-UK"), new BigDecimal("0.0787365222088848502582049290517953692336453669057213512778318685437449361983630494364041315018466596", context)));
        mass.add(new ConvData(7, 7051, "Quarter (informal)", headerSymbol("qr"), new BigDecimal("0.004409245243697551614459476026900540677084140546720395671558584638449716427108330768438631364103412939", context)));
        mass.add(new ConvData(7, 7052, "Quarter, long (informal)", headerSymbol("qr"), new BigDecimal("0.003936826110444242512910246452589768461682268345286067563891593427187246809918152471820206575092332981", context)));
        mass.add(new ConvData(7, 7053, "Quintal (metric)", headerSymbol("q"), new BigDecimal("0.01", context)));
        mass.add(new ConvData(7, 7054, "Scruple (apothecary)", headerSymbol("s ap"), new BigDecimal("771.6179176470715325304083047075946184897245956760692425227523117287003747439578844767604887180972642904", context)));
        mass.add(new ConvData(7, 7055, "Sheet", headerSymbol(""), new BigDecimal("1543.2358352941430650608166094151892369794491913521384850455046234574007494879157689535209774361945285808", context)));
        mass.add(new ConvData(7, 7056, "Slug", headerSymbol("slug"), new BigDecimal("0.0685217658567917551909800132052884929295552527438206013618848739273591678596982261128976174217862503", context)));
        // A stone is 14 lb, or 6.35029318 kg, giving 1/6.35029318 = 0.15747304441….
        mass.add(new ConvData(7, 7057, "Stone", headerSymbol("st"), new BigDecimal("0.1574730444177697005164098581035907384672907338114427025556637370874898723967260988728082630036933192", context)));
        mass.add(new ConvData(7, 7058, "Teragram", headerSymbol("Tg"), new BigDecimal("1E-9", context)));
        mass.add(new ConvData(7, 7059, "Tetradrachma (Biblical Greek)", headerSymbol(""), new BigDecimal("73.52941176470588235294117647058823529411764705882352941176470588235294117647058823529411764705882353", context), 30));
        mass.add(new ConvData(7, 7060, "Ton, assay (long)", headerSymbol("AT"), new BigDecimal("30.6122448979591836734693877551020408163265306122448979591836734693877551020408163265306122448979591837", context)));
        mass.add(new ConvData(7, 7061, "Ton, assay (short)", headerSymbol("AT"), new BigDecimal("34.2857142857142857142857142857142857142857142857142857142857142857142857142857142857142857142857142857", context)));
        mass.add(new ConvData(7, 7062, "Ton, long", headerSymbol("ton"), new BigDecimal("0.0009842065276110606282275616131474421154205670863215168909728983567968117024795381179550516437730832", context)));
        // A short ton is 2000 lb, or 907.18474 kg, giving 0.00110231131…; the long ton above is
        // 2240 lb, or 1016.0469088 kg.
        mass.add(new ConvData(7, 7063, "Ton, short", headerSymbol("sh tn"), new BigDecimal("0.0011023113109243879036148690067251351692710351366800989178896461596124291067770826921096578410258532", context)));
        // A tonne is 1000 kg, so one kilogram is 0.001 t, the same factor as the Megagram entry
        // above.
        mass.add(new ConvData(7, 7064, "Tonne", headerSymbol("t"), new BigDecimal("0.001", context)));
        mass.add(new ConvData(7, 7065, "Wey", headerSymbol("oz\u00b7t"), new BigDecimal("0.0087485024676538722509116587835328188037383741006357056975368742826383262442625610484893479446496288", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Power
        //************************************************************************
        //************************************************************************
        List<ConvData> power = new ArrayList<ConvData>();
        
        // Power uses the watt (item 8069) as its reference; joule-per-second and watt entries
        // share factors pairwise, such as Attojoule per Second and Attowatt at 1E18.
        power.add(new ConvData(8, 8001, "Attojoule per Second", headerSymbol("aJ/sec"), new BigDecimal("1E18", context)));
        power.add(new ConvData(8, 8002, "Attowatt", headerSymbol("aW"), new BigDecimal("1E18", context)));
        // The international BTU is 1055.05585262 J, so 1 W is 3600 / 1055.05585262 = 3.41214163…
        // BTU per hour; the per-minute and per-second entries divide by 60 and 3600.
        power.add(new ConvData(8, 8003, "BTU per Hour (international)", headerSymbol("BTU" + ls("IT") + "/h"), new BigDecimal("3.412141633127941920046026160112198288371217963928079195531148903357476168871451153563859181163432197", context)));
        // The thermochemical BTU rates carry short literals with trailing ints 13, 14 and 15, so
        // they hold fewer digits than the international ones.
        power.add(new ConvData(8, 8004, "BTU per Hour (thermochemical)", headerSymbol("BTU" + ls("TH") + "/h"), new BigDecimal("3.41442594972", context), 13));
        power.add(new ConvData(8, 8005, "BTU per Minute (international)", headerSymbol("BTU" + ls("IT") + "/m"), new BigDecimal("0.05686902721879903200076710266853663813952029939880131992551914838929126948119085255939765301939053661", context)));
        power.add(new ConvData(8, 8006, "BTU per Minute (thermochemical)", headerSymbol("BTU" + ls("TH") + "/m"), new BigDecimal("0.056907099162", context), 14));
        power.add(new ConvData(8, 8007, "BTU per Second (international)", headerSymbol("BTU" + ls("IT") + "/s"), new BigDecimal("0.0009478171203133172000127850444756106356586716566466886654253191398215211580198475426566275503231756102", context)));
        power.add(new ConvData(8, 8008, "BTU per Second (thermochemical)", headerSymbol("BTU" + ls("TH") + "/s"), new BigDecimal("0.0009484516527", context), 15));
        // An international calorie per hour is 4.1868 / 3600 = 0.001163 W, so 1 W is 1/0.001163
        // cal/h, computed through the shared context.
        power.add(new ConvData(8, 8009, "Calorie per Hour (international)", headerSymbol("cal" + ls("IT") + "/h"), new BigDecimal("1", context).divide(new BigDecimal("0.001163", context), context)));
        power.add(new ConvData(8, 8010, "Calorie per Hour (thermochemical)", headerSymbol("cal" + ls("TH") + "/h"), new BigDecimal("860.4206500956", context)));
        power.add(new ConvData(8, 8011, "Calorie per Minute (international)", headerSymbol("cal" + ls("IT") + "/m"), new BigDecimal("1", context).divide(new BigDecimal("0.06978", context), context)));
        // The divisor is 4.184 / 60 written to 14 decimals, so the quotient, though carried to 260
        // digits, agrees with 60 / 4.184 only as far as that divisor does.
        power.add(new ConvData(8, 8012, "Calorie per Minute (thermochemical)", headerSymbol("cal" + ls("TH") + "/m"), new BigDecimal("1", context).divide(new BigDecimal("0.06973333333333", context), context)));
        power.add(new ConvData(8, 8013, "Calorie per Second (international)", headerSymbol("cal" + ls("IT") + "/s"), new BigDecimal("1", context).divide(new BigDecimal("4.1868", context), context)));
        // Thermochemical calorie per second is 4.184 W, giving 1/4.184 = 0.2390057….
        power.add(new ConvData(8, 8014, "Calorie per Second (thermochemical)", headerSymbol("cal" + ls("TH") + "/s"), new BigDecimal("1", context).divide(new BigDecimal("4.184", context), context)));
        power.add(new ConvData(8, 8015, "Centijoule per Second", headerSymbol("cJ/sec"), new BigDecimal("100", context)));
        power.add(new ConvData(8, 8016, "Centiwatt", headerSymbol("cW"), new BigDecimal("100", context)));
        power.add(new ConvData(8, 8017, "Decijoule per Second", headerSymbol("dJ/sec"), new BigDecimal("10", context)));
        power.add(new ConvData(8, 8018, "Deciwatt", headerSymbol("dW"), new BigDecimal("10", context)));
        power.add(new ConvData(8, 8019, "Dekajoule per Second", headerSymbol("daJ/sec"), new BigDecimal("0.1", context)));
        power.add(new ConvData(8, 8020, "Dekawatt", headerSymbol("daW"), new BigDecimal("0.1", context)));
        power.add(new ConvData(8, 8021, "Erg per Second", headerSymbol("erg/sec"), new BigDecimal("10000000", context)));
        power.add(new ConvData(8, 8022, "Exajoule per Second", headerSymbol("EJ/sec"), new BigDecimal("1e-18", context)));
        power.add(new ConvData(8, 8023, "Exawatt", headerSymbol("EW"), new BigDecimal("1e-18", context)));
        power.add(new ConvData(8, 8024, "Femtojoule per Second", headerSymbol("fJ/sec"), new BigDecimal("1e15", context)));
        power.add(new ConvData(8, 8025, "Femtowatt", headerSymbol("fW"), new BigDecimal("1e15", context)));
        power.add(new ConvData(8, 8026, "Gigajoule per Second", headerSymbol("Gj/sec"), new BigDecimal("1e-9", context)));
        power.add(new ConvData(8, 8027, "Gigawatt", headerSymbol("GW"), new BigDecimal("1e-9", context)));
        power.add(new ConvData(8, 8028, "Hectojoule per Second", headerSymbol("hJ/s"), new BigDecimal("0.01", context)));
        power.add(new ConvData(8, 8029, "Hectowatt", headerSymbol("hW"), new BigDecimal("0.01", context)));
        // Each horsepower variant is 1 divided by its watt value: 9812.5 for boiler, 746 for
        // electrical, 736 for the European electric one, 745.69987158227022 for mechanical,
        // 735.49875 for metric and 746.043 for water.
        power.add(new ConvData(8, 8030, "Horsepower (boiler)", headerSymbol("hp"), new BigDecimal("1", context).divide(new BigDecimal("9812.5", context), context)));
        power.add(new ConvData(8, 8031, "Horsepower (electrical)", headerSymbol("hp(E)"), new BigDecimal("1", context).divide(new BigDecimal("746", context), context)));
        power.add(new ConvData(8, 8032, "Horsepower (european electric)", headerSymbol("hp(E)"), new BigDecimal("1", context).divide(new BigDecimal("736", context), context)));
        power.add(new ConvData(8, 8033, "Horsepower (mechanical)", headerSymbol("hp(I)"), new BigDecimal("1", context).divide(new BigDecimal("745.69987158227022", context), context)));
        power.add(new ConvData(8, 8034, "Horsepower (metric)", headerSymbol("hp(M)"), new BigDecimal("1", context).divide(new BigDecimal("735.49875", context), context)));
        power.add(new ConvData(8, 8035, "Horsepower (water)", headerSymbol("hp(W)"), new BigDecimal("1", context).divide(new BigDecimal("746.043", context), context)));
        power.add(new ConvData(8, 8036, "Joule per Hour", headerSymbol("J/h"), new BigDecimal("3600", context)));
        power.add(new ConvData(8, 8037, "Joule per Minute", headerSymbol("J/min"), new BigDecimal("60", context)));
        power.add(new ConvData(8, 8038, "Joule per Second", headerSymbol("J/sec"), new BigDecimal("1", context)));
        power.add(new ConvData(8, 8039, "Kilocalorie per Hour (international)", headerSymbol("kcal" + ls("IT") + "/h"), new BigDecimal("1", context).divide(new BigDecimal("1.163", context), context)));
        power.add(new ConvData(8, 8040, "Kilocalorie per Hour (thermochemical)", headerSymbol("kcal" + ls("TH") + "/h"), new BigDecimal("0.8604206500956", context), 15));
        power.add(new ConvData(8, 8041, "Kilocalorie per Minute (international)", headerSymbol("kcal" + ls("IT") + "/m"), new BigDecimal("1", context).divide(new BigDecimal("69.78", context), context)));
        power.add(new ConvData(8, 8042, "Kilocalorie per Minute (thermochemical)", headerSymbol("kcal" + ls("TH") + "/m"), new BigDecimal("0.01434034416826", context), 16));
        power.add(new ConvData(8, 8043, "Kilocalorie per Second (international)", headerSymbol("kcal" + ls("IT") + "/s"), new BigDecimal("1", context).divide(new BigDecimal("4186.8", context), context)));
        power.add(new ConvData(8, 8044, "Kilocalorie per Second (thermochemical)", headerSymbol("kcal" + ls("TH") + "/s"), new BigDecimal("1", context).divide(new BigDecimal("4184", context), context)));
        // One kilojoule per hour is 1000 / 3600 W, so 1 W is 3.6 kJ/h; per minute it is 0.06.
        power.add(new ConvData(8, 8045, "Kilojoule per Hour", headerSymbol("kJ/h"), new BigDecimal("3.6", context)));
        power.add(new ConvData(8, 8046, "Kilojoule per Minute", headerSymbol("kJ/min"), new BigDecimal("0.06", context)));
        power.add(new ConvData(8, 8047, "Kilojoule per Second", headerSymbol("kJ/sec"), new BigDecimal("0.001", context)));
        power.add(new ConvData(8, 8048, "kilowatt", headerSymbol("kW"), new BigDecimal("0.001", context)));
        // One thousandth of the BTU-per-hour factor above, 3.41214163… / 1000.
        power.add(new ConvData(8, 8049, "MBH (MBTU/hour)", headerSymbol("mbh"), new BigDecimal("0.003412141633127941920046026160112198288371217963928079195531148903357476168871451153563859181163432197", context)));
        power.add(new ConvData(8, 8050, "Megajoule per Second", headerSymbol("MJ/sec"), new BigDecimal("1e-6", context)));
        power.add(new ConvData(8, 8051, "Megawatt", headerSymbol("MW"), new BigDecimal("1e-6", context)));
        power.add(new ConvData(8, 8052, "Microjoule per Second", headerSymbol("\u03bcJ/sec"), new BigDecimal("1000000", context)));
        power.add(new ConvData(8, 8053, "Microwatt", headerSymbol("\u03bcW"), new BigDecimal("1000000", context)));
        power.add(new ConvData(8, 8054, "Millijoule per Second", headerSymbol("mJ/sec"), new BigDecimal("1000", context)));
        power.add(new ConvData(8, 8055, "Milliwatt", headerSymbol("mW"), new BigDecimal("1000", context)));
        power.add(new ConvData(8, 8056, "Nanojoule per Second", headerSymbol("nJ/sec"), new BigDecimal("1000000000", context)));
        power.add(new ConvData(8, 8057, "Nanowatt", headerSymbol("nW"), new BigDecimal("1000000000", context)));
        power.add(new ConvData(8, 8058, "Petajoule per Second", headerSymbol("PJ/sec"), new BigDecimal("1e-15", context)));
        power.add(new ConvData(8, 8059, "Petawatt", headerSymbol("PW"), new BigDecimal("1e-15", context)));
        // This literal equals the quotient 1/735.49875 computed for Horsepower (metric), so both
        // entries give the same factor.
        power.add(new ConvData(8, 8060, "Pferdest\u00e4rke (ps)", headerSymbol("ps"), new BigDecimal(
                "0.001359621617303904323426790324252760456764882333246657455230209432714875450162219854214572084588858921", context)));
        power.add(new ConvData(8, 8061, "Picojoule per Second", headerSymbol("pJ/sec"), new BigDecimal("1000000000000", context)));
        power.add(new ConvData(8, 8062, "Picowatt", headerSymbol("pW"), new BigDecimal("1000000000000", context)));
        // Derived from the per-second figure 0.73756214927… ft·lbf/s in one watt: times 60 gives
        // 44.2537… per minute, times 3600 gives 2655.2237… per hour.
        power.add(new ConvData(8, 8063, "Pound-Foot per Hour", headerSymbol("ft-lb/h"), new BigDecimal(
                "2655.223737398155309961095433895796892614051271925592153957346779378726512016330294535371745837708875", context)));
        power.add(new ConvData(8, 8064, "Pound-Foot per Minute", headerSymbol("ft-lb/min"), new BigDecimal(
                "44.25372895663592183268492389826328154356752119875986923262244632297877520027217157558952909729514792", context)));
        power.add(new ConvData(8, 8065, "Pound-Foot per Second", headerSymbol("ft-lb/sec"), new BigDecimal(
                "0.737562149277265363878082064971054692392792019979331153877040772049646253337869526259825484954919132", context)));
        power.add(new ConvData(8, 8066, "Terajoule per Second", headerSymbol("TJ"), new BigDecimal("1e-12", context)));
        power.add(new ConvData(8, 8067, "Terawatt", headerSymbol("TW"), new BigDecimal("1e-12", context)));
        power.add(new ConvData(8, 8068, "Ton (refrigeration)", headerSymbol("RT"), new BigDecimal(
                "0.0002843332385555871481376172874609041796986067671310776229741256752914415695194768268410577196474267842", context)));
        // The Power reference unit; under this scheme 100 hp (mechanical) becomes 100 × 1 /
        // (1/745.69987158) = 74569.987158 W.
        power.add(new ConvData(8, 8069, "Watts", headerSymbol("W"), new BigDecimal("1", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Pressure
        //************************************************************************
        //************************************************************************
        List<ConvData> pressure = new ArrayList<ConvData>();
        
        // Pressure uses the bar (item 16004, factor 1) as its reference. A standard atmosphere is
        // 101325 Pa and a bar is 100000 Pa, so 100000 / 101325 = 0.98692326671….
        pressure.add(new ConvData(16, 16001, "Atmosphere (standard)", headerSymbol("atm"), new BigDecimal("0.9869232667160128300024673081667900320750061682704169750801875154206760424377004687885516901060942512", context)));
        pressure.add(new ConvData(16, 16002, "Atmosphere (technical)", headerSymbol("at"), new BigDecimal("1.01971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        // An attopascal is 1E-18 Pa and one bar is 1E5 Pa, so the factor is 1E5 × 1E18 = 1E23.
        pressure.add(new ConvData(16, 16003, "Attopascal", headerSymbol("aPa"), new BigDecimal("1E23", context)));
        pressure.add(new ConvData(16, 16004, "Bar", headerSymbol("bar"), new BigDecimal("1", context)));
        // Centimetres of mercury are a tenth of the millimetre-of-mercury factor further down,
        // 750.0615758… / 10 = 75.006157….
        pressure.add(new ConvData(16, 16005, "Centimeter mercury (0\u00b0C)", headerSymbol("cmHg"), new BigDecimal("75.00615758456563339512712250660681735137378540319623183519481831955311749245425856822892538058890265", context)));
        pressure.add(new ConvData(16, 16006, "Centimeter water (4\u00b0C)", headerSymbol("cmH" + ls("2") + "O"), new BigDecimal("1019.71621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        pressure.add(new ConvData(16, 16007, "Centipascal", headerSymbol("cPa"), new BigDecimal("10000000", context)));
        pressure.add(new ConvData(16, 16008, "Decipascal", headerSymbol("dPa"), new BigDecimal("1000000", context)));
        pressure.add(new ConvData(16, 16009, "Dekapascal", headerSymbol("daPa"), new BigDecimal("10000", context)));
        pressure.add(new ConvData(16, 16010, "Dyne per Square centimeter", headerSymbol("dyn/cm" + ss("2")), new BigDecimal("1000000", context)));
        // The large prefixes divide 1E5 Pa by their size: exa 1E18 gives 1E-13, peta gives 1E-10,
        // tera 1E-7 and giga 1E-4.
        pressure.add(new ConvData(16, 16011, "Exapascal", headerSymbol("EPa"), new BigDecimal("1e-13", context)));
        pressure.add(new ConvData(16, 16012, "Femtopascal", headerSymbol("fPa"), new BigDecimal("1e20", context)));
        pressure.add(new ConvData(16, 16013, "Foot of Mercury", headerSymbol("ftHg"), new BigDecimal("2.460872133083964957180824884339009745053647012501230436066541982478590412442169504872526823506250615", context)));
        pressure.add(new ConvData(16, 16014, "Foot water (39.2\u00b0F)", headerSymbol("ftH" + ls("2") + "O"), new BigDecimal("33.456229215317599983941009976647552007708315211209175036300008698619595982575995824662593928363522", context)));
        pressure.add(new ConvData(16, 16015, "Foot water (60\u00b0F)", headerSymbol("ftH" + ls("2") + "O"), new BigDecimal("33.48872099876761506724535176552537105502866634517494507849756202111128971762310453839146975298719391", context)));
        pressure.add(new ConvData(16, 16016, "Gigapascal", headerSymbol("GPa"), new BigDecimal("1e-4", context)));
        pressure.add(new ConvData(16, 16017, "Hectopascal", headerSymbol("hPa"), new BigDecimal("1000", context)));
        // The conventional, 32°F and 60°F inch-of-mercury entries differ only past the fourth
        // significant digit, as the columns are measured at different temperatures.
        pressure.add(new ConvData(16, 16018, "Inch mercury (conventional)", headerSymbol("inHg"), new BigDecimal("29.52998016471232336273239725264876539582428362482868920256946263409194868043807134974747437462146257", context)));
        pressure.add(new ConvData(16, 16019, "Inch mercury (32\u00b0F)", headerSymbol("inHg"), new BigDecimal("29.53005864669647233919406563941435987691871556056910329023913441492094803300279354354797748628328776", context)));
        pressure.add(new ConvData(16, 16020, "Inch mercury (60\u00b0F)", headerSymbol("inHg"), new BigDecimal("29.61339710084842382693930734264181115536668788960125560803707597317026222663132801279298754756651909", context)));
        pressure.add(new ConvData(16, 16021, "Inch water (39.2\u00b0F)", headerSymbol("inH" + ls("2") + "O"), new BigDecimal("401.4742133112790165487670726909210621401787363197661814181675111007619980568648075734095599039673682", context)));
        pressure.add(new ConvData(16, 16022, "Inch water (60\u00b0F)", headerSymbol("inH" + ls("2") + "O"), new BigDecimal("401.864651985211380806944221186304452660343996142099340941970744253335476611477254460697637035846327", context)));
        pressure.add(new ConvData(16, 16023, "Kilogram-force per Square centimeter", headerSymbol("kgf/cm" + ss("2")), new BigDecimal("1.01971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        pressure.add(new ConvData(16, 16024, "Kilogram-force per Square meter", headerSymbol("kg/m" + ss("2")), new BigDecimal("10197.1621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        pressure.add(new ConvData(16, 16025, "Kilogram-force per Square millimeter", headerSymbol("kg/mm" + ss("2")), new BigDecimal("0.0101971621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        pressure.add(new ConvData(16, 16026, "Kilonewton per Square meter", headerSymbol("kN/m" + ss("2")), new BigDecimal("100", context)));
        // One bar is 100 kPa, and a kilonewton per square metre is the same as a kilopascal, so
        // both entries hold 100.
        pressure.add(new ConvData(16, 16027, "Kilopascal", headerSymbol("kPa"), new BigDecimal("100", context)));
        pressure.add(new ConvData(16, 16028, "Kilopound per Square foot", headerSymbol("psf"), new BigDecimal("2.08854342331501269822107080249719326449284410363165192951025095730590743636360193192111937901604491", context)));
        pressure.add(new ConvData(16, 16029, "Kilopound per Square inch", headerSymbol("ksi"), new BigDecimal("0.01450377377302092151542410279511939767008919516410869395493229831462435719696945786056332902094475632", context)));
        pressure.add(new ConvData(16, 16030, "Megapascal", headerSymbol("MPa"), new BigDecimal("0.1", context)));
        pressure.add(new ConvData(16, 16031, "Megapound per Square foot", headerSymbol("Mpsf"), new BigDecimal("0.00208854342331501269822107080249719326449284410363165192951025095730590743636360193192111937901604491", context)));
        pressure.add(new ConvData(16, 16032, "Megapound per Square inch", headerSymbol("Mpsi"), new BigDecimal("1.450377377302092151542410279511939767008919516410869395493229831462435719696945786056332902094475632E-5", context)));
        pressure.add(new ConvData(16, 16033, "Microbar", headerSymbol("\u03bcbar"), new BigDecimal("1000000", context)));
        pressure.add(new ConvData(16, 16034, "Micropascal", headerSymbol("\u03bcPa"), new BigDecimal("100000000000", context)));
        pressure.add(new ConvData(16, 16035, "Millibar", headerSymbol("mbar"), new BigDecimal("1000", context)));
        // One mmHg (0 °C) is 133.322387415 Pa, so 100000 / 133.322387415 = 750.0615758….
        pressure.add(new ConvData(16, 16036, "Millimeter mercury (0\u00b0C)", headerSymbol("mmHg"), new BigDecimal("750.0615758456563339512712250660681735137378540319623183519481831955311749245425856822892538058890265", context)));
        pressure.add(new ConvData(16, 16037, "Millimeter water (3.98\u00b0C)", headerSymbol("mmH" + ls("2") + "O"), new BigDecimal("10197.44288922109891723551402250371696793312109055533234486120260483481162263750741863970190834946229", context)));
        pressure.add(new ConvData(16, 16038, "Millimeter water (4\u00b0C)", headerSymbol("mmH" + ls("2") + "O"), new BigDecimal("10197.1621297792824257009274318957034257366174993499309142265707453615658762166489066092906344164419", context)));
        pressure.add(new ConvData(16, 16039, "Millipascal", headerSymbol("mPa"), new BigDecimal("100000000", context)));
        pressure.add(new ConvData(16, 16040, "Nanopascal", headerSymbol("nPa"), new BigDecimal("1e14", context)));
        pressure.add(new ConvData(16, 16041, "Newton per Square centimeter", headerSymbol("N/cm" + ss("2")), new BigDecimal("10", context)));
        pressure.add(new ConvData(16, 16042, "Newton per Square meter", headerSymbol("N/m" + ss("2")), new BigDecimal("100000", context)));
        pressure.add(new ConvData(16, 16043, "Newton per Square millimeter", headerSymbol("N/mm" + ss("2")), new BigDecimal("0.1", context)));
        // One bar is 100000 Pa, the same factor as the newton-per-square-metre entry above.
        pressure.add(new ConvData(16, 16044, "Pascal", headerSymbol("Pa"), new BigDecimal("100000", context)));
        pressure.add(new ConvData(16, 16045, "Petapascal", headerSymbol("PPa"), new BigDecimal("1e-10", context)));
        pressure.add(new ConvData(16, 16046, "Picopascal", headerSymbol("pPa"), new BigDecimal("1e17", context)));
        pressure.add(new ConvData(16, 16047, "Pound per Square foot", headerSymbol("psf"), new BigDecimal("2088.54342331501269822107080249719326449284410363165192951025095730590743636360193192111937901604491", context)));
        // One psi is 6894.757293168 Pa, so 1 bar is 14.503773773… psi; the psf entry is this times
        // 144, and ksi and Mpsi divide it by 1000 and 1000000.
        pressure.add(new ConvData(16, 16048, "Pound per Square inch (PSI)", headerSymbol("psi"), new BigDecimal("14.50377377302092151542410279511939767008919516410869395493229831462435719696945786056332902094475632", context)));
        pressure.add(new ConvData(16, 16049, "Terapascal", headerSymbol("TPa"), new BigDecimal("1e-7", context)));
        // These two ton-per-area literals hold 13 and 11 digits with no trailing int, so results
        // through them are accurate only that far.
        pressure.add(new ConvData(16, 16050, "Ton per Square foot", headerSymbol("tsf"), new BigDecimal("1.044271711656", context)));
        pressure.add(new ConvData(16, 16051, "Ton per Square inch", headerSymbol("tsi"), new BigDecimal("0.0072518868865", context)));
        // Torr is 1/760 of a standard atmosphere, so 1 bar is 760 × 100000 / 101325 =
        // 750.0616827…, here cut to 12 digits.
        pressure.add(new ConvData(16, 16052, "Torr", headerSymbol("Torr"), new BigDecimal("750.061682704", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Speed
        //************************************************************************
        //************************************************************************
        List<ConvData> speed = new ArrayList<ConvData>();
        
        // Speed uses the metre per second (item 9024, factor 1) as its reference. One m/s is 100
        // cm/s, and a day has 86400 seconds, giving 8640000 cm per day.
        speed.add(new ConvData(9, 9001, "Centimeter per Day", headerSymbol("cm/d"), new BigDecimal("8640000", context)));
        speed.add(new ConvData(9, 9002, "Centimeter per Hour", headerSymbol("cm/h"), new BigDecimal("360000", context)));
        speed.add(new ConvData(9, 9003, "Centimeter per Minute", headerSymbol("cm/min"), new BigDecimal("6000", context)));
        speed.add(new ConvData(9, 9004, "Centimeter per Second", headerSymbol("cm/sec"), new BigDecimal("100", context)));
        speed.add(new ConvData(9, 9005, "Feet per Day", headerSymbol("ft/d"), new BigDecimal("283464.5669291338582677165354330708661417322834645669291338582677165354330708661417322834645669291338582677", context)));
        speed.add(new ConvData(9, 9006, "Feet per Hour", headerSymbol("ft/h"), new BigDecimal("11811.0236220472440944881889763779527559055118110236220472440944881889763779527559055118110236220472440945", context)));
        speed.add(new ConvData(9, 9007, "Feet per Minute", headerSymbol("ft/min"), new BigDecimal("196.8503937007874015748031496062992125984251968503937007874015748031496062992125984251968503937007874016", context)));
        // 1/0.3048 = 3.2808398950…; the per-minute, per-hour and per-day entries above multiply it
        // by 60, 3600 and 86400.
        speed.add(new ConvData(9, 9008, "Feet per Second", headerSymbol("ft/sec"), new BigDecimal("3.2808398950131233595800524934383202099737532808398950131233595800524934383202099737532808398950131234", context)));
        speed.add(new ConvData(9, 9009, "Horse Speed", headerSymbol(""), new BigDecimal("0.0591545375009943056486332338037667346726559166038295136863134765728903245005224374568684393070778335", context)));
        speed.add(new ConvData(9, 9010, "Inches per Day", headerSymbol("in/d"), new BigDecimal("3401574.8031496062992125984251968503937007874015748031496062992125984251968503937007874015748031496062992126", context)));
        speed.add(new ConvData(9, 9011, "Inches per Hour", headerSymbol("in/h"), new BigDecimal("141732.2834645669291338582677165354330708661417322834645669291338582677165354330708661417322834645669291339", context)));
        speed.add(new ConvData(9, 9012, "Inches per Minute", headerSymbol("in/m"), new BigDecimal("2362.2047244094488188976377952755905511811023622047244094488188976377952755905511811023622047244094488189", context)));
        speed.add(new ConvData(9, 9013, "Inches per Second", headerSymbol("in/s"), new BigDecimal("39.3700787401574803149606299212598425196850393700787401574803149606299212598425196850393700787401574803", context)));
        speed.add(new ConvData(9, 9014, "Kilometer per Day", headerSymbol("km/d"), new BigDecimal("86.4", context)));
        // One metre per second is 3600 m per hour, or 3.6 km/h; the per-day entry above is 86.4.
        speed.add(new ConvData(9, 9015, "Kilometer per Hour", headerSymbol("km/h"), new BigDecimal("3.6", context)));
        speed.add(new ConvData(9, 9016, "Kilometer per Minute", headerSymbol("km/min"), new BigDecimal("0.06", context)));
        speed.add(new ConvData(9, 9017, "Kilometer per Second", headerSymbol("km/sec"), new BigDecimal("0.001", context)));
        // A knot is 1852 m per hour, so 1 m/s is 3600 / 1852 = 1.94384449244… knots.
        speed.add(new ConvData(9, 9018, "Knot", headerSymbol("kn"), new BigDecimal("1.9438444924406047516198704103671706263498920086393088552915766738660907127429805615550755939524838013", context)));
        speed.add(new ConvData(9, 9019, "Mach - Sea Level", headerSymbol("Ma-SEA"), new BigDecimal("0.003016955288722621130754842213238399806914861521752247631690098352742412357448862607856151571833705424", context)));
        speed.add(new ConvData(9, 9020, "Mach - SI standard", headerSymbol("Ma-SI"), new BigDecimal("0.003389297412200423379931373104208759081726879390689452485339956540069984965648726451872038962663078855", context)));
        speed.add(new ConvData(9, 9021, "Meter per Day", headerSymbol("m/d"), new BigDecimal("86400", context)));
        speed.add(new ConvData(9, 9022, "Meter per Hour", headerSymbol("m/h"), new BigDecimal("3600", context)));
        speed.add(new ConvData(9, 9023, "Meter per Minute", headerSymbol("m/min"), new BigDecimal("60", context)));
        speed.add(new ConvData(9, 9024, "Meter per Second", headerSymbol("m/sec"), new BigDecimal("1", context)));
        speed.add(new ConvData(9, 9025, "Mile per Day", headerSymbol("mi/d"), new BigDecimal("53.686471009305654974946313528990694345025053686471009305654974946313528990694345025053686471009305655", context)));
        // A mile per hour is 1609.344 / 3600 = 0.44704 m/s, and the minute and second forms use
        // 26.8224 and 1609.344, each inverted through the shared context.
        speed.add(new ConvData(9, 9026, "Mile per Hour", headerSymbol("mi/h"), new BigDecimal("1", context).divide(new BigDecimal("0.44704", context), context)));
        speed.add(new ConvData(9, 9027, "Mile per Minute", headerSymbol("mi/min"), new BigDecimal("1", context).divide(new BigDecimal("26.8224", context), context)));
        speed.add(new ConvData(9, 9028, "Mile per Second", headerSymbol("mi/sec"), new BigDecimal("1", context).divide(new BigDecimal("1609.344", context), context)));
        // The same reciprocal of 299792458 as the Light-Second length entry, as c is 299792458
        // m/s.
        speed.add(new ConvData(9, 9029, "Speed of Light", headerSymbol("c"), new BigDecimal("1", context).divide(new BigDecimal("299792458", context), context)));
        speed.add(new ConvData(9, 9030, "Yard per Day", headerSymbol("yd/d"), new BigDecimal("94488.1889763779527559055118110236220472440944881889763779527559055118110236220472440944881889763779527559", context)));
        // A yard per hour is 0.9144 / 3600 = 0.000254 m/s, and a yard per minute is 0.9144 / 60 =
        // 0.01524 m/s, so both are inverted here.
        speed.add(new ConvData(9, 9031, "Yard per Hour", headerSymbol("yd/h"), new BigDecimal("1", context).divide(new BigDecimal("0.000254", context), context)));
        speed.add(new ConvData(9, 9032, "Yard per Minute", headerSymbol("yd/min"), new BigDecimal("1", context).divide(new BigDecimal("0.01524", context), context)));
        speed.add(new ConvData(9, 9033, "Yard per Second", headerSymbol("yd/sec"), new BigDecimal("1", context).divide(new BigDecimal("0.9144", context), context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Temperature
        //************************************************************************
        //************************************************************************
        List<ConvData> temperature = new ArrayList<ConvData>();
        
        // Like Fuel Consumption, these factors are 1 to 8 in item order rather than ratios. A pure
        // multiplier cannot map Celsius to Fahrenheit, since 0 °C is 32 °F and not 0 °F.
        temperature.add(new ConvData(10, 10001, "Degrees Celsius", headerSymbol("\u00b0C"), new BigDecimal("1", context)));
        temperature.add(new ConvData(10, 10002, "Kelvins", headerSymbol("K"), new BigDecimal("2", context)));
        temperature.add(new ConvData(10, 10003, "Degrees Fahrenheit", headerSymbol("\u00b0F"), new BigDecimal("3", context)));
        temperature.add(new ConvData(10, 10004, "Degrees Rankine", headerSymbol("\u00b0R"), new BigDecimal("4", context)));
        temperature.add(new ConvData(10, 10005, "Degrees Newton", headerSymbol("\u00b0N"), new BigDecimal("5", context)));
        temperature.add(new ConvData(10, 10006, "Degrees R\u00e9aumur", headerSymbol("\u00b0R\u00e9"), new BigDecimal("6", context)));
        temperature.add(new ConvData(10, 10007, "Degrees R\u00f8mer", headerSymbol("\u00b0R\u00f8"), new BigDecimal("7", context)));
        // Completes the sequence 1 to 8; each temperature scale appears once, with IDs 10001 to
        // 10008 matching their factors.
        temperature.add(new ConvData(10, 10008, "Degrees Delisle", headerSymbol("\u00b0De"), new BigDecimal("8", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Time
        //************************************************************************
        //************************************************************************
        List<ConvData> time = new ArrayList<ConvData>();
        
        // Time uses the second (item 11043, factor 1) as its reference, so each factor is how many
        // of that unit fit in one second.
        time.add(new ConvData(11, 11001, "Atomic unit of time", headerSymbol("au"), new BigDecimal("41341373336492999.7779997451242313476927156888048757873502042876269173103062635203722891328249918269932512515112453182", context)));
        time.add(new ConvData(11, 11002, "Attosecond", headerSymbol("as"), new BigDecimal("1E18", context)));
        time.add(new ConvData(11, 11003, "Blink", headerSymbol(""), new BigDecimal("4", context)));
        time.add(new ConvData(11, 11004, "Callippic cycle", headerSymbol(""), new BigDecimal("4.169485238688019768029854848544282601705419530269128597598643349570976646879957517948800056E-10", context)));
        time.add(new ConvData(11, 11005, "Century", headerSymbol("c"), new BigDecimal("3.16887385068114309645621034629706950151586249521183161162079278125466616674512798320953177E-10", context)));
        // A day is 86400 s, and the Hour, Minute and Week entries invert 3600, 60 and 604800 = 7 ×
        // 86400 in the same way.
        time.add(new ConvData(11, 11006, "Day", headerSymbol("d"), new BigDecimal("1", context).divide(new BigDecimal("86400", context), context)));
        time.add(new ConvData(11, 11007, "Day (sidereal)", headerSymbol("d"), new BigDecimal("1", context).divide(new BigDecimal("86164.09053083288", context), context)));
        // 315569520 is 10 × 31556952, ten Gregorian years of 365.2425 days each; the Year
        // (Gregorian) entry below inverts 31556952 itself.
        time.add(new ConvData(11, 11008, "Decade", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("315569520", context), context)));
        time.add(new ConvData(11, 11009, "Femtosecond", headerSymbol("fs"), new BigDecimal("1e15", context)));
        // A fortnight is 14 × 86400 = 1209600 s.
        time.add(new ConvData(11, 11010, "Fortnight", headerSymbol("fn"), new BigDecimal("1", context).divide(new BigDecimal("1209600", context), context)));
        time.add(new ConvData(11, 11011, "Gigaseconds", headerSymbol("Gs"), new BigDecimal("1e-9", context)));
        time.add(new ConvData(11, 11012, "Helek (Hebrew)", headerSymbol(""), new BigDecimal("0.3", context)));
        time.add(new ConvData(11, 11013, "Hipparchic cycle", headerSymbol(""), new BigDecimal("1.0423806974444160916894739563267504907528323568310959674043386386341310464334735960799814539626310689E-10", context)));
        time.add(new ConvData(11, 11014, "Hour", headerSymbol("hr"), new BigDecimal("1", context).divide(new BigDecimal("3600", context), context)));
        time.add(new ConvData(11, 11015, "Hour (sidereal)", headerSymbol("h"), new BigDecimal("1", context).divide(new BigDecimal("3590.17", context), context)));
        time.add(new ConvData(11, 11016, "Jiffy", headerSymbol("j"), new BigDecimal("60", context)));
        // A value of 0.00115740… is 1/864, a unit of 864 s.
        time.add(new ConvData(11, 11017, "Ke (Chinese)", headerSymbol(""), new BigDecimal("0.0011574074074074074074074074074074074074074074074074074074074074074074074074074074074074074074074074", context)));
        time.add(new ConvData(11, 11018, "Kiloseconds", headerSymbol("ks"), new BigDecimal("0.001", context)));
        time.add(new ConvData(11, 11019, "Lustre, Lustrum", headerSymbol(""), new BigDecimal("6.3419583967529173008625063419583967529173008625063419583967529173008625063419583967529173009E-9", context)));
        // 31622400 is 366 × 86400; Year (leap) further down inverts the same divisor.
        time.add(new ConvData(11, 11020, "Leap Year", headerSymbol("yr-leap"), new BigDecimal("1", context).divide(new BigDecimal("31622400", context), context)));
        // 31557600 is 365.25 × 86400; the Year (Julian) entry inverts the same number, as does the
        // light-year length entry.
        time.add(new ConvData(11, 11021, "Mean Year", headerSymbol("yr-mean"), new BigDecimal("1", context).divide(new BigDecimal("31557600", context), context)));
        time.add(new ConvData(11, 11022, "Megaseconds", headerSymbol("Ms"), new BigDecimal("0.000001", context)));
        time.add(new ConvData(11, 11023, "Metonic cycle, Enneadecaeteris", headerSymbol(""), new BigDecimal("1.6677340164371864660049098089443910769559184544775322873305582239299818550539011634112498666E-9", context)));
        time.add(new ConvData(11, 11024, "Microsecond", headerSymbol("\u03bcs"), new BigDecimal("1000000", context)));
        // One thousand common years of 365 × 86400 = 31536000 s each.
        time.add(new ConvData(11, 11025, "Millennium", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("31536000000", context), context)));
        // A milliday is a thousandth of 86400 s, or 86.4 s.
        time.add(new ConvData(11, 11026, "Milliday", headerSymbol("md"), new BigDecimal("1", context).divide(new BigDecimal("86.4", context), context)));
        time.add(new ConvData(11, 11027, "Millisecond", headerSymbol("ms"), new BigDecimal("1000", context)));
        time.add(new ConvData(11, 11028, "Minute", headerSymbol("min"), new BigDecimal("1", context).divide(new BigDecimal("60", context), context)));
        time.add(new ConvData(11, 11029, "Moment", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("90", context), context)));
        time.add(new ConvData(11, 11030, "Month (30 days)", headerSymbol("mo"), new BigDecimal("1", context).divide(new BigDecimal("2592000", context), context)));
        // The Gregorian year of 31556952 s divided by 12 gives 2629746 s; the 30-day and hollow
        // months use 30 × 86400 and 29 × 86400.
        time.add(new ConvData(11, 11031, "Month (Gregorian average)", headerSymbol("mo"), new BigDecimal("1", context).divide(new BigDecimal("2629746", context), context)));
        time.add(new ConvData(11, 11032, "Month (hollow)", headerSymbol("mo"), new BigDecimal("1", context).divide(new BigDecimal("2505600", context), context)));
        time.add(new ConvData(11, 11033, "Month (sidereal)", headerSymbol("mo"), new BigDecimal("1", context).divide(new BigDecimal("2360591.5104", context), context)));
        time.add(new ConvData(11, 11034, "Month (synodic)", headerSymbol("mo"), new BigDecimal("3.919350905008890871157221943541130955903935596222575062222929081512774914589603061818875358014E-7", context)));
        time.add(new ConvData(11, 11035, "Nanosecond", headerSymbol("ns"), new BigDecimal("1000000000", context)));
        // These multi-year units are multiples of the 31536000-second common year: 9 × gives
        // 283824000, 8 × 252288000, 15 × 473040000 and 7 × 220752000. Octaeteris instead uses 8 ×
        // 31557600.
        time.add(new ConvData(11, 11036, "Novennial", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("283824000", context), context)));
        time.add(new ConvData(11, 11037, "Octennial", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("252288000", context), context)));
        time.add(new ConvData(11, 11038, "Octaeteris", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("252460800", context), context)));
        time.add(new ConvData(11, 11039, "Picosecond", headerSymbol("ps"), new BigDecimal("1000000000000", context)));
        time.add(new ConvData(11, 11040, "Planck Time", headerSymbol("t" + ls("P")), new BigDecimal("1.8548883728177238293799479147344912783148710110625542554849049184220093634765059838698907099770735797119729334688638437738816878000281943032668294022065752083039643E43", context)));
        time.add(new ConvData(11, 11041, "Quindecennial", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("473040000", context), context)));
        // 1/(5 × 31536000) = 1/157680000 = 6.34195839675…E-9; the Lustre entry above holds a
        // slightly shorter form of the same literal.
        time.add(new ConvData(11, 11042, "Quinquennial", headerSymbol(""), new BigDecimal("6.3419583967529173008625063419583967529173008625063419583967529173008625063419583967529173008625063419583967529E-9", context)));
        // The Time reference unit; under this scheme 2 hours becomes 2 × 1 / (1/3600) = 7200 s.
        time.add(new ConvData(11, 11043, "Seconds", headerSymbol("sec"), new BigDecimal("1", context)));
        time.add(new ConvData(11, 11044, "Septennial", headerSymbol(""), new BigDecimal("1", context).divide(new BigDecimal("220752000", context), context)));
        time.add(new ConvData(11, 11045, "Shake", headerSymbol("shk"), new BigDecimal("100000000", context)));
        time.add(new ConvData(11, 11046, "Sigma", headerSymbol(""), new BigDecimal("1000000", context)));
        time.add(new ConvData(11, 11047, "Week", headerSymbol("wk"), new BigDecimal("1", context).divide(new BigDecimal("604800", context), context)));
        // A common year of 365 × 86400 = 31536000 s.
        time.add(new ConvData(11, 11048, "Year (common)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31536000", context), context)));
        time.add(new ConvData(11, 11049, "Year (Gregorian)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31556952", context), context)));
        time.add(new ConvData(11, 11050, "Year (Julian)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31557600", context), context)));
        time.add(new ConvData(11, 11051, "Year (leap)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31622400", context), context)));
        time.add(new ConvData(11, 11052, "Year (mean tropical)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31556925.2507328", context), context)));
        time.add(new ConvData(11, 11053, "Year (sidereal)", headerSymbol("yr"), new BigDecimal("1", context).divide(new BigDecimal("31558149.7635456", context), context)));
        time.add(new ConvData(11, 11054, "Year (tropical)", headerSymbol("yr"), new BigDecimal("3.16887653678103025179383916788551744779930651875700938839264333967980200988315999155074908187E-8", context)));
        
        //************************************************************************
        //************************************************************************
        //*****                Volume
        //************************************************************************
        //************************************************************************
        List<ConvData> volume = new ArrayList<ConvData>();
        
        // Volume uses the litre (item 12078, factor 1) as its reference. An acre-foot is
        // 1233481.8375… litres, and this literal is its reciprocal.
        volume.add(new ConvData(12, 12001, "Acre-Foot", headerSymbol("ac\u00b7ft"), new BigDecimal("8.1071319378991254018452732676773707373862903291913315128621242682130630519109814162733386523E-7", context)));
        volume.add(new ConvData(12, 12002, "Acre-Inch", headerSymbol("ac\u00b7in"), new BigDecimal("0.0000097285583254789504822143279212128448848635483950295978154345491218556756622931776995280063827599", context)));
        volume.add(new ConvData(12, 12003, "Attoliter", headerSymbol("aL"), new BigDecimal("1E18", context)));
        volume.add(new ConvData(12, 12004, "Barrel (imperial)", headerSymbol("bbl"), new BigDecimal("0.0061102568971968829868695467484756742118562936012656541726577735543682104352922572535470652313917625", context)));
        volume.add(new ConvData(12, 12005, "Barrel (petroleum)", headerSymbol("bbl"), new BigDecimal("0.0062898107704321051280928552764086311418872900643783195672033982893956694894173034596132090246088598", context)));
        volume.add(new ConvData(12, 12006, "Barrel (US dry)", headerSymbol("bbl"), new BigDecimal("0.0086484093739891037298504266521354156677915659556522982934994131667698010371504556641885475599945483", context)));
        volume.add(new ConvData(12, 12007, "Barrel (US fluid)", headerSymbol("bbl"), new BigDecimal("0.008386414360576140170790473701878174855849720085837759422937864385860892652556404612817612032811813", context)));
        volume.add(new ConvData(12, 12008, "Board foot", headerSymbol("fbm"), new BigDecimal("0.4237760006578630830052561242480315231846561680874892808403289597480332318494908205914399580330219278", context)));
        volume.add(new ConvData(12, 12009, "Bath (Biblical)", headerSymbol(""), new BigDecimal("0.04545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545", context), 30));
        volume.add(new ConvData(12, 12010, "Bushel", headerSymbol("bsh"), new BigDecimal("0.02837759325840174661357171245231933265994107579198", context)));
        volume.add(new ConvData(12, 12011, "Bushel (imperial)", headerSymbol("bu (imp)"), new BigDecimal("0.0274961560373859734409129603681405339533533212056954437769599809946569469588151576409617935412629314", context)));
        volume.add(new ConvData(12, 12012, "Bushel (US dry heaped)", headerSymbol("bu (US)"), new BigDecimal("0.0227020746067213972908573699618554661279528606335872830204359595627707277225199461184949373449856893", context)));
        volume.add(new ConvData(12, 12013, "Bushel (US dry level)", headerSymbol("bu (US)"), new BigDecimal("0.0283775932584017466135717124523193326599410757919841037755449494534634096531499326481186716812321117", context)));
        volume.add(new ConvData(12, 12014, "Cab (Biblical)", headerSymbol(""), new BigDecimal("0.81818181818181818181818181818181818181818181818181818181818181818181818181818181818181818181818181818", context), 30));
        volume.add(new ConvData(12, 12015, "Centum Cubic Feet (CCF)", headerSymbol("ccf"), new BigDecimal("0.0003531466672148859025043801035400262693205468067395744007002741331233610265412423504928666316941849398", context)));
        volume.add(new ConvData(12, 12016, "Butt, pipe", headerSymbol(""), new BigDecimal("0.0020966035901440350426976184254695437139624300214594398557344660964652231631391011532044030082029533", context)));
        volume.add(new ConvData(12, 12017, "Centiliter", headerSymbol("cL"), new BigDecimal("100", context)));
        volume.add(new ConvData(12, 12018, "Cor (Biblical)", headerSymbol(""), new BigDecimal("0.004545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545", context), 30));
        volume.add(new ConvData(12, 12019, "Coomb", headerSymbol(""), new BigDecimal("0.0068740390093464933602282400920351334883383303014238609442399952486642367397037894102404483853157329", context)));
        volume.add(new ConvData(12, 12020, "Cord (firewood)", headerSymbol(""), new BigDecimal("0.000275895833761629611331546955890645522906677192765292500547089166502625801985345586322552056011082", context)));
        volume.add(new ConvData(12, 12021, "Cord (Foot)", headerSymbol(""), new BigDecimal("0.0022071666700930368906523756471251641832534175421223400043767133320210064158827646905804164480886559", context)));
        // Item IDs here jump from 12021 to 12023; validateItemIDs only checks the thousands part
        // and repeats, so a gap in the numbering is allowed.
        volume.add(new ConvData(12, 12023, "Cubic Centimeter", headerSymbol("cm" + ss("3")), new BigDecimal("1000", context)));
        volume.add(new ConvData(12, 12024, "Cubic Decimetre", headerSymbol("dm" + ss("3")), new BigDecimal("1", context)));
        // A cubic metre is 1000 litres, so one litre is 0.001 m³; the Stere entry holds the same
        // factor.
        volume.add(new ConvData(12, 12025, "Cubic Dekametre", headerSymbol("dam" + ss("3")), new BigDecimal("0.000001", context)));
        volume.add(new ConvData(12, 12026, "Cubic Fathom", headerSymbol("cu fm" + ss("3")), new BigDecimal("0.0001634938274142990289372130108981603098706235216386918521760528394089634382135381252281789961547152", context)));
        // A cubic foot is 28.316846592 litres, and this literal is its reciprocal, 0.03531466672…;
        // the timber-foot entry below reuses it.
        volume.add(new ConvData(12, 12027, "Cubic Foot", headerSymbol("ft" + ss("3")), new BigDecimal("0.035314666721488590250438010354002626932054680673957440070027413312336102654124235049286663169418494", context)));
        // A cubic inch is 0.016387064 litres, giving 61.0237440947….
        volume.add(new ConvData(12, 12028, "Cubic Inch", headerSymbol("in" + ss("3")), new BigDecimal("61.0237440947322839527568818917165393385904882045984564410073702037167853863266781651673539567551576048", context)));
        volume.add(new ConvData(12, 12029, "Cubic Kilometer", headerSymbol("km" + ss("3")), new BigDecimal("1e-12", context)));
        volume.add(new ConvData(12, 12030, "Cubic Meter", headerSymbol("m" + ss("3")), new BigDecimal("0.001", context)));
        volume.add(new ConvData(12, 12031, "Cubic Micrometre", headerSymbol("\u00b5m" + ss("3")), new BigDecimal("1000000000000000", context)));
        volume.add(new ConvData(12, 12032, "Cubic Mile", headerSymbol("cu mi"), new BigDecimal(
                "2.399127585789277166739249901656418897190545196848760509251338857780854359585399330099828E-13", context)));
        volume.add(new ConvData(12, 12033, "Cubic Millimetre", headerSymbol("mm" + ss("3")), new BigDecimal("1000000", context)));
        volume.add(new ConvData(12, 12034, "Cubic Nanometre", headerSymbol("nm" + ss("3")), new BigDecimal("1e24", context)));
        volume.add(new ConvData(12, 12035, "Cubic Yard", headerSymbol("yd" + ss("3")), new BigDecimal(
                "0.001307950619314392231497704087185282478964988173109534817408422715271707505708305001825431969237722", context)));
        // A metric cup is 250 ml, so four fit in a litre; the metric tablespoon and teaspoon
        // entries use 15 ml and 5 ml, giving 66.666… and 200.
        volume.add(new ConvData(12, 12036, "Cup (metric)", headerSymbol("c"), new BigDecimal("4", context)));
        volume.add(new ConvData(12, 12037, "Cup (US customary)", headerSymbol("c (US)"), new BigDecimal("4.2267528377303746460783987457466001273482589232622307491606836504738898968884279248600764645371537735", context)));
        // Nutrition-labelling cups are 240 ml, giving 1000 / 240 = 4.1666…; the matching fluid
        // ounce further down is 30 ml, giving 33.333….
        volume.add(new ConvData(12, 12038, "Cup (US food nutrition labeling)", headerSymbol("c (US)"), new BigDecimal("4.1666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666667", context)));
        volume.add(new ConvData(12, 12039, "Cup (breakfast; UK)", headerSymbol("c (UK)"), new BigDecimal("3.5195079727854046004368589271219883460292251143290168034508775673160892107283401780431095732816552246", context)));
        volume.add(new ConvData(12, 12040, "Cup (Canadian)", headerSymbol("c (CA)"), new BigDecimal("4.3993849659817557505460736589024854325365313929112710043135969591451115134104252225538869666020690307", context)));
        volume.add(new ConvData(12, 12041, "Dash (imperial)", headerSymbol(""), new BigDecimal("2702.9821230991907331355076560296870497504448878046849050502739716987565138393652567371081522803112124925", context)));
        volume.add(new ConvData(12, 12042, "Dash (US)", headerSymbol(""), new BigDecimal("3246.1461793769277281882102367333888978034628530653932153554050435639474408103126462925387247645340980425", context)));
        volume.add(new ConvData(12, 12043, "Deciliter", headerSymbol("dL"), new BigDecimal("10", context)));
        volume.add(new ConvData(12, 12044, "Decistere", headerSymbol("ds"), new BigDecimal("0.01", context)));
        volume.add(new ConvData(12, 12045, "Dekalitre", headerSymbol("daL"), new BigDecimal("0.1", context)));
        volume.add(new ConvData(12, 12046, "Dekastere", headerSymbol("dks"), new BigDecimal("0.0001", context)));
        volume.add(new ConvData(12, 12047, "Dessertspoon (imperial)", headerSymbol(""), new BigDecimal("84.46819134684971041048461425092772030470140274389640328282106161558614105748016427303462975875972539", context)));
        volume.add(new ConvData(12, 12048, "Drop (imperial)", headerSymbol("gtt (imp)"), new BigDecimal("10136.1829616219652492581537101113264365641683292675683939385273938703369268976197127641555710511670468469", context)));
        volume.add(new ConvData(12, 12049, "Drop (medical)", headerSymbol("gtt (med)"), new BigDecimal("12000", context)));
        // A metric drop is 0.05 ml, so a litre holds 20000; the medical drop above is taken as
        // 1/12 ml.
        volume.add(new ConvData(12, 12050, "Drop (metric)", headerSymbol("gtt"), new BigDecimal("20000", context)));
        volume.add(new ConvData(12, 12051, "Drop (US)", headerSymbol("gtt (US)"), new BigDecimal("12173.0481726634789807057883877502083667629856989952245575827689133648029030386724235970202178670028676595", context)));
        volume.add(new ConvData(12, 12052, "Exaliter", headerSymbol("El"), new BigDecimal("1e-18", context)));
        volume.add(new ConvData(12, 12053, "Femtoliter", headerSymbol("fl"), new BigDecimal("1e15", context)));
        volume.add(new ConvData(12, 12054, "Fifth", headerSymbol(""), new BigDecimal("1.3208602617907420768994996080458125397963309135194471091127136407730905927776337265187738951678605542", context)));
        volume.add(new ConvData(12, 12055, "Firkin", headerSymbol(""), new BigDecimal("0.0244410275887875319474781869939026968474251744050626166906310942174728417411690290141882609255670502", context)));
        volume.add(new ConvData(12, 12056, "Fluid Drachm (imperial)", headerSymbol("fl dr"), new BigDecimal("281.560637822832368034948714169759067682338009146321344276070205385287136858267214243448765862532417968", context)));
        volume.add(new ConvData(12, 12057, "Fluid Dram (US)", headerSymbol("fl dr"), new BigDecimal("270.5121816147439773490175197277824081502885710887827679462837536303289534008593871910448937303778415035", context)));
        volume.add(new ConvData(12, 12058, "Fluid Scruple (imperial)", headerSymbol("fl s"), new BigDecimal("844.6819134684971041048461425092772030470140274389640328282106161558614105748016427303462975875972539039", context)));
        volume.add(new ConvData(12, 12059, "Gallon (beer)", headerSymbol("beer gl"), new BigDecimal("0.2163962556550790211090669570628246075836542134914838880886786177436765439231442488126501913360111972", context)));
        // An imperial gallon is 4.54609 litres, so 1/4.54609 = 0.2199692483….
        volume.add(new ConvData(12, 12060, "Gallon (UK; imperial)", headerSymbol("gl imp"), new BigDecimal("0.2199692482990877875273036829451242716268265696455635502156798479572555756705212611276943483301034515", context)));
        volume.add(new ConvData(12, 12061, "Gallon (US dry)", headerSymbol("gal US"), new BigDecimal("0.2270207460672139729085736996185546612795286063358728302043595956277072772251994611849493734498568935", context)));
        // A US liquid gallon is 3.785411784 litres, giving 0.2641720524…; the US pint and quart
        // entries are 8 and 4 times this.
        volume.add(new ConvData(12, 12062, "Gallon (US fluid; Wine)", headerSymbol("gal US"), new BigDecimal("0.2641720523581484153798999216091625079592661827038894218225427281546181185555267453037547790335721108", context)));
        volume.add(new ConvData(12, 12063, "Gigaliter", headerSymbol("Gl"), new BigDecimal("1e-9", context)));
        volume.add(new ConvData(12, 12064, "Gill (imperial); Noggin", headerSymbol("gi imp"), new BigDecimal("7.0390159455708092008737178542439766920584502286580336069017551346321784214566803560862191465633104492", context)));
        volume.add(new ConvData(12, 12065, "Gill (US)", headerSymbol("gi US"), new BigDecimal("8.453505675460749292156797491493200254696517846524461498321367300947779793776855849720152929074307547", context)));
        volume.add(new ConvData(12, 12066, "Hectoliter", headerSymbol("hL"), new BigDecimal("0.01", context)));
        volume.add(new ConvData(12, 12067, "Hin (Biblical)", headerSymbol(""), new BigDecimal("0.2727272727272727272727272727272727272727272727272727272727272727272727272727272727272727272727272727", context), 30));
        volume.add(new ConvData(12, 12068, "Hogshead (imperial)", headerSymbol("hhd imp"), new BigDecimal("0.0030551284485984414934347733742378371059281468006328270863288867771841052176461286267735326156958813", context)));
        volume.add(new ConvData(12, 12069, "Hogshead (US)", headerSymbol("hhd US"), new BigDecimal("0.0041932071802880700853952368509390874279248600429188797114689321929304463262782023064088060164059065", context)));
        volume.add(new ConvData(12, 12070, "Homer (Biblical)", headerSymbol(""), new BigDecimal("0.004545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545454545", context), 30));
        volume.add(new ConvData(12, 12071, "Hundred-Cubic Foot", headerSymbol("100 ft" + ss("3")), new BigDecimal("0.00035314666721488590250438010354002626932054680673957440070027413312336102654124235049286663169418494", context)));
        volume.add(new ConvData(12, 12072, "Jigger (bartending)", headerSymbol(""), new BigDecimal("22.5426818012286647790847933106485340125240475907318973288569794691940794500716155992537411441981534586", context)));
        volume.add(new ConvData(12, 12073, "Kilderkin", headerSymbol(""), new BigDecimal("0.0122205137943937659737390934969513484237125872025313083453155471087364208705845145070941304627835251", context)));
        volume.add(new ConvData(12, 12074, "Kiloliter", headerSymbol("kl"), new BigDecimal("0.001", context)));
        volume.add(new ConvData(12, 12075, "Lambda", headerSymbol("\u03bb"), new BigDecimal("1000000", context)));
        volume.add(new ConvData(12, 12076, "Last", headerSymbol(""), new BigDecimal("0.0003437019504673246680114120046017566744169165150711930472119997624332118369851894705120224192657866", context)));
        volume.add(new ConvData(12, 12077, "Load", headerSymbol(""), new BigDecimal("0.0007062933344297718050087602070800525386410936134791488014005482662467220530824847009857332633883699", context)));
        volume.add(new ConvData(12, 12078, "Litre", headerSymbol("l"), new BigDecimal("1", context)));
        // Unlike the other Biblical entries, this literal is short and passes 15 as the trailing
        // int instead of 30.
        volume.add(new ConvData(12, 12079, "Log (Biblical)", headerSymbol(""), new BigDecimal("3.2727272727272251239", context), 15));
        volume.add(new ConvData(12, 12080, "Megaliter", headerSymbol("Ml"), new BigDecimal("1e-6", context)));
        volume.add(new ConvData(12, 12081, "Microliter", headerSymbol("\u03bcl"), new BigDecimal("1000000", context)));
        // One thousand millilitres per litre; with the cubic-centimetre entry above at the same
        // factor, the two convert one to one.
        volume.add(new ConvData(12, 12082, "Milliliter", headerSymbol("ml"), new BigDecimal("1000", context)));
        volume.add(new ConvData(12, 12083, "Minim (imperial)", headerSymbol("min imp"), new BigDecimal("16893.6382693699420820969228501855440609402805487792806565642123231172282114960328546069259517519450780781", context)));
        volume.add(new ConvData(12, 12084, "Minim (US)", headerSymbol("min US"), new BigDecimal("16230.7308968846386409410511836669444890173142653269660767770252178197372040515632314626936238226704902126", context)));
        volume.add(new ConvData(12, 12085, "Nanoliter", headerSymbol("nl"), new BigDecimal("1000000000", context)));
        volume.add(new ConvData(12, 12086, "Ounce (fluid imperial)", headerSymbol("fl oz (imp)"), new BigDecimal("35.195079727854046004368589271219883460292251143290168034508775673160892107283401780431095732816552246", context)));
        // A US fluid ounce is 0.0295735295625 litres, giving 33.8140227…; the US tablespoon and
        // teaspoon entries are twice and six times this value.
        volume.add(new ConvData(12, 12087, "Ounce (fluid US customary)", headerSymbol("US fl oz"), new BigDecimal("33.8140227018429971686271899659728010187860713860978459932854692037911191751074233988806117162972301879", context)));
        volume.add(new ConvData(12, 12088, "Ounce (fluid US food nutrition labeling)", headerSymbol("US fl oz"), new BigDecimal("33.3333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333", context)));
        volume.add(new ConvData(12, 12089, "Peck (imperial; UK)", headerSymbol("pk"), new BigDecimal("0.1099846241495438937636518414725621358134132848227817751078399239786277878352606305638471741650517258", context)));
        volume.add(new ConvData(12, 12090, "Peck (US dry)", headerSymbol("peck"), new BigDecimal("0.1135103730336069864542868498092773306397643031679364151021797978138536386125997305924746867249284467", context)));
        volume.add(new ConvData(12, 12091, "Perch", headerSymbol("per"), new BigDecimal("0.0014268552210702460707247680951112172497799870979376743462637338712054990971363327292641076028047876", context)));
        volume.add(new ConvData(12, 12092, "Petaliter", headerSymbol("Pl"), new BigDecimal("1e-15", context)));
        volume.add(new ConvData(12, 12093, "Picoliter", headerSymbol("pl"), new BigDecimal("1000000000000", context)));
        volume.add(new ConvData(12, 12094, "Pinch (imperial)", headerSymbol(""), new BigDecimal("1351.4910615495953665677538280148435248752224439023424525251369858493782569196826283685540761401556062462", context)));
        volume.add(new ConvData(12, 12095, "Pinch (US)", headerSymbol(""), new BigDecimal("1623.0730896884638640941051183666944489017314265326966076777025217819737204051563231462693623822670490213", context)));
        volume.add(new ConvData(12, 12096, "Pint (imperial)", headerSymbol("pt (imp)"), new BigDecimal("1.759753986392702300218429463560994173014612557164508401725438783658044605364170089021554786640827612", context)));
        volume.add(new ConvData(12, 12097, "Pint (US dry)", headerSymbol("pt (US dry)"), new BigDecimal("1.816165968537711783268589596948437290236228850686982641634876765021658217801595689479594987598855148", context)));
        volume.add(new ConvData(12, 12098, "Pint (US fluid)", headerSymbol("pt (US fl)"), new BigDecimal("2.113376418865187323039199372873300063674129461631115374580341825236944948444213962430038232268576887", context)));
        volume.add(new ConvData(12, 12099, "Pony", headerSymbol(""), new BigDecimal("45.0853636024573295581695866212970680250480951814637946577139589383881589001432311985074822883963069173", context)));
        volume.add(new ConvData(12, 12100, "Pottle, Quartern", headerSymbol(""), new BigDecimal("0.4399384965981755750546073658902485432536531392911271004313596959145111513410425222553886966602069031", context)));
        volume.add(new ConvData(12, 12101, "Quart (imperial)", headerSymbol("qt (imp)"), new BigDecimal("0.8798769931963511501092147317804970865073062785822542008627193918290223026820850445107773933204138061", context)));
        volume.add(new ConvData(12, 12102, "Quart (US dry)", headerSymbol("qt (US)"), new BigDecimal("0.9080829842688558916342947984742186451181144253434913208174383825108291089007978447397974937994275738", context)));
        volume.add(new ConvData(12, 12103, "Quart (US fluid)", headerSymbol("qt (US)"), new BigDecimal("1.056688209432593661519599686436650031837064730815557687290170912618472474222106981215019116134288443", context)));
        volume.add(new ConvData(12, 12104, "Quarter, Pail", headerSymbol(""), new BigDecimal("0.0034370195046732466801141200460175667441691651507119304721199976243321183698518947051202241926578664", context)));
        volume.add(new ConvData(12, 12105, "Register Ton", headerSymbol(""), new BigDecimal("0.0003531466672148859025043801035400262693205468067395744007002741331233610265412423504928666316941849", context)));
        volume.add(new ConvData(12, 12106, "Sack (imperial), Bag", headerSymbol(""), new BigDecimal("0.0091653853457953244803043201227135113177844404018984812589866603315523156529383858803205978470876438", context)));
        volume.add(new ConvData(12, 12107, "Sack (US)", headerSymbol(""), new BigDecimal("0.0094591977528005822045239041507731108866470252639947012585149831511544698843833108827062238937440372", context)));
        volume.add(new ConvData(12, 12108, "Seam", headerSymbol(""), new BigDecimal("0.0034370195046732466801141200460175667441691651507119304721199976243321183698518947051202241926578664", context)));
        volume.add(new ConvData(12, 12109, "Shot (US)", headerSymbol(""), new BigDecimal("22.5426818012286647790847933106485340125240475907318973288569794691940794500716155992537411441981534586", context)));
        volume.add(new ConvData(12, 12110, "Strike (imperial)", headerSymbol(""), new BigDecimal("0.0137480780186929867204564801840702669766766606028477218884799904973284734794075788204808967706314657", context)));
        volume.add(new ConvData(12, 12111, "Strike (US)", headerSymbol(""), new BigDecimal("0.0141887966292008733067858562261596663299705378959920518877724747267317048265749663240593358406160558", context)));
        volume.add(new ConvData(12, 12112, "Stere", headerSymbol(""), new BigDecimal("0.001", context)));
        volume.add(new ConvData(12, 12113, "Tablespoon (Australian metric)", headerSymbol("tbsp"), new BigDecimal("50", context)));
        volume.add(new ConvData(12, 12114, "Tablespoon (Canadian)", headerSymbol("tbsp"), new BigDecimal("70.390159455708092008737178542439766920584502286580336069017551346321784214566803560862191465633104492", context)));
        volume.add(new ConvData(12, 12115, "Tablespoon (imperial)", headerSymbol("tbsp"), new BigDecimal("56.3121275645664736069897428339518135364676018292642688552140410770574273716534428486897531725064835936", context)));
        volume.add(new ConvData(12, 12116, "Tablespoon (metric)", headerSymbol("tbsp"), new BigDecimal("66.6666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666667", context)));
        volume.add(new ConvData(12, 12117, "Tablespoon (US customary)", headerSymbol("tbsp"), new BigDecimal("67.6280454036859943372543799319456020375721427721956919865709384075822383502148467977612234325944603759", context)));
        volume.add(new ConvData(12, 12118, "Tablespoon (US food nutrition labeling)", headerSymbol("tbsp"), new BigDecimal("66.6666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666666667", context)));
        volume.add(new ConvData(12, 12119, "Taza (Spanish)", headerSymbol(""), new BigDecimal("4.226752837730374646078398745746600127348258923262230749160683650473889896888427924860076464537153773", context)));
        volume.add(new ConvData(12, 12120, "Teaspoon (Canadian)", headerSymbol("tsp"), new BigDecimal("211.170478367124276026211535627319300761753506859741008207052654038965352643700410682586574396899313476", context)));
        volume.add(new ConvData(12, 12121, "Teaspoon (imperial)", headerSymbol("tsp"), new BigDecimal("168.9363826936994208209692285018554406094028054877928065656421232311722821149603285460692595175194507808", context)));
        volume.add(new ConvData(12, 12122, "Teaspoon (metric)", headerSymbol("tsp"), new BigDecimal("200", context)));
        volume.add(new ConvData(12, 12123, "Teaspoon (US customary)", headerSymbol("tsp"), new BigDecimal("202.8841362110579830117631397958368061127164283165870759597128152227467150506445403932836702977833811277", context)));
        volume.add(new ConvData(12, 12124, "Teaspoon (US food nutrition labeling)", headerSymbol("tsp"), new BigDecimal("200", context)));
        volume.add(new ConvData(12, 12125, "Teraliter", headerSymbol("Tl"), new BigDecimal("1e-12", context)));
        volume.add(new ConvData(12, 12126, "Timber Foot", headerSymbol(""), new BigDecimal("0.035314666721488590250438010354002626932054680673957440070027413312336102654124235049286663169418494", context)));
        volume.add(new ConvData(12, 12127, "Ton (displacement)", headerSymbol("DT"), new BigDecimal("0.0010089904777568168642982288672572179123444194478273554305722118089238886472606924299796189476976713", context)));
        volume.add(new ConvData(12, 12128, "Ton (freight)", headerSymbol(""), new BigDecimal("0.0008828666680372147562609502588500656733013670168489360017506853328084025663531058762321665792354623", context)));
        volume.add(new ConvData(12, 12129, "Ton (water)", headerSymbol(""), new BigDecimal("0.0009820055727637847657468914417193047840483329002034087063199993212377481056719699157486354836165333", context)));
        volume.add(new ConvData(12, 12130, "Tun", headerSymbol("tun"), new BigDecimal("0.0010483017950720175213488092127347718569812150107297199278672330482326115815695505766022015041014766", context)));
        // Last Volume entry; the lists are in this written order, which is roughly alphabetical,
        // since each add appends to the ArrayList end.
        volume.add(new ConvData(12, 12131, "Wey (US)", headerSymbol(""), new BigDecimal("0.0007094398314600436653392928113079833164985268947996025943886237363365852413287483162029667920308028", context)));

        //******** Assigning the items to the correspondence Groups **************
        conversionsList.put(14, acceleration);
        // HashMap keeps no order, so these lists are found by group ID and not by position. The
        // map stores these same list objects, so a later change to one of them shows through the
        // map.
        conversionsList.put(13, angles);
        conversionsList.put(1, areas);
        conversionsList.put(2, dataSizes);
        conversionsList.put(15, density);
        conversionsList.put(3, length);
        conversionsList.put(4, energy);
        conversionsList.put(17, force);
        conversionsList.put(5, frequency);
        conversionsList.put(6, fuelConsumption);
        conversionsList.put(7, mass);
        conversionsList.put(8, power);
        conversionsList.put(16, pressure);
        conversionsList.put(9, speed);
        conversionsList.put(10, temperature);
        conversionsList.put(11, time);
        // After this put both maps share the seventeen keys 1 to 17, so any group ID from the
        // header map finds its list here.
        conversionsList.put(12, volume);
    }
    
    /**
     * Wraps the text in an HTML font tag with a fixed colour and italic tags; nothing in the text
     * is escaped, so a '<' or '&' in it becomes part of the markup.
     */
    public static String it(String s)
    {
        // Java string concatenation turns a null argument into the four characters "null", so
        // it(null) still returns a tagged string rather than throwing.
        return "<font color='#827717'><i>" + s + "</i></font>";
    }
    
    /**
     * Wraps text in subscript and small tags; used for suffixes such as the "IT" in calIT, giving
     * "cal<sub><small>IT</small></sub>" for the symbol.
     */
    public static String ls(String s)
    {
        return "<sub><small>" + s + "</small></sub>";
    }
    
    /**
     * Wraps text in superscript and small tags, so "m/sec" + ss("2") yields
     * "m/sec<sup><small>2</small></sup>"; those tags show literally wherever the string is shown
     * as plain text rather than rendered as HTML.
     */
    public static String ss(String s)
    {
        return "<sup><small>" + s + "</small></sup>";
    }
    
    /**
     * Returns its argument unchanged, so headerSymbol("") yields the empty string and
     * headerSymbol(null) yields null; every symbol in the lists above passes through it.
     */
    public static String headerSymbol(String s)
    {
        return s;
    }

    /**
     * Walks every list in the map and throws IndexOutOfBoundsException at the first item whose ID
     * is outside its group's thousand block or already seen, so later items go unchecked. An empty
     * map or empty lists pass quietly. The map's String keys are not consulted; only each item's
     * own group field is checked.
     */
    public static void validateItemIDs(HashMap<String, List<ConvData>> conversionsList)
    {
        // Collects every ID seen so far across all groups, so a repeat is caught even when the two
        // items sit in different lists.
        List<Integer> IDsHolding = new ArrayList<Integer>();

        //Iterating through entire list and validate all items ids
        for (Map.Entry<String, List<ConvData>> entry : conversionsList.entrySet()) {
            // Inner loop over one group's list; items are checked in list order, and lists in the
            // HashMap's unspecified iteration order.
            for (ConvData data : entry.getValue()) {
                int itemId = data.getItemID();

                // Integer division drops the last three digits, so 14025 / 1000 = 14 and 1030 /
                // 1000 = 1. Each group can hold at most the 1000 IDs from g × 1000 to g × 1000 +
                // 999, and an item ID of 999 would only match group 0.
                if (itemId / 1000 != data.group_id) {
                    throw new IndexOutOfBoundsException("Conversion Item ID " + itemId + " not match to Group ID");
                }

                // List.contains scans the list linearly, so the whole check takes time quadratic
                // in the number of items; with a few hundred entries that stays small.
                if (IDsHolding.contains(itemId)) {
                    throw new IndexOutOfBoundsException("Conversion already contain Item ID " + itemId);
                }

                // Recorded only after both checks pass, so the first occurrence of an ID is
                // accepted and the second one throws.
                IDsHolding.add(itemId);
            }
        }
    }
}
