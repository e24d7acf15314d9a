/*
 * The Android part of the Maven build (run by antrun at generate-sources, as a single-file Java program):
 *  1. unpacks the staged AARs: their classes go to the class path (test AARs to the test classes),
 *     their res/ is copied with the fixes Debian's aapt v1 needs (aapt2-only forms, API-31 android:lStar);
 *  2. pins every resource that exists to its id in the committed R.java (generated values/public.xml and ids.xml);
 *  3. compiles res/ and assets/ with aapt against framework-res.apk into the resource apk that Robolectric reads,
 *     and generates the libraries' R classes;
 *  4. aapt v1 wants attr as type 0x01, while R.java has anim at 0x01 and attr at 0x04: the resources are compiled
 *     with those two type ids swapped, then swapped back in resources.arsc, in every binary XML and in the R classes;
 *  5. fails the build when aapt gave any resource another id than R.java's.
 * Arguments: basedir resBuildDir frameworkRes.apk classesDir testClassesDir
 */

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Turns the committed R.java, the app's res tree and the staged AARs into a resource apk and
 * library R classes that Robolectric tests load, all in one pass through main. The stages must run
 * in order, because each reads directories the one before it wrote. AAR classes go into the class
 * directories. Resource names found in the app and library res trees are matched with ids parsed
 * from R.java to make pin files, and aapt then compiles everything. The apk and the library R
 * sources are then rewritten with type ids 0x01 and 0x04 exchanged. The pinned map from writePins
 * is the record checked against aapt's output at the end, and the test config is written only when
 * that check passes.
 */
public class AndroidResources {
    static final String APP_PACKAGE = "com.prilerel.apps.ChampCalc";
    /**
     * The two package type ids that swapId, swapHexIds and swapTable exchange in both directions;
     * any other type id is left as it is.
     */
    static final int SWAP_A = 0x01, SWAP_B = 0x04;

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        Path classes = Paths.get(args[3]).toAbsolutePath();
        Path testClasses = Paths.get(args[4]).toAbsolutePath();

        Path libDir = build.resolve("lib");
        // The lib tree is removed first, so an AAR taken out of aars/main leaves no stale res
        // directory behind.
        deleteTree(libDir);
        List<Path> libRes = new ArrayList<>();
        List<String> libPackages = new ArrayList<>();
        // list returns sorted paths, so the unpack order is the same on every build; when two jars
        // hold the same class path, the later one overwrites the earlier.
        for (Path aar : list(build.resolve("aars/main"))) {
            Path out = libDir.resolve(aar.getFileName().toString().replace(".aar", ""));
            unpackAar(aar, out, classes);
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            if (Files.isDirectory(out.resolve("res"))) {
                libRes.add(out.resolve("res"));
                // Only libraries with a res directory add a package, and each package is listed
                // once for --extra-packages.
                if (pkg != null && !libPackages.contains(pkg)) libPackages.add(pkg);
            }
        }
        for (Path aar : list(build.resolve("aars/test"))) {
            // Test AARs feed only the test classes: their res lands under lib but is never added
            // to libRes, so aapt does not compile it.
            unpackAar(aar, libDir.resolve("test-" + aar.getFileName()), testClasses);
        }

        // The app's resources, with the generated pins
        Path appRes = build.resolve("app-res");
        // The source res is copied rather than used in place, because writePins adds generated
        // files to values, which is created even when the app has none.
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        Files.createDirectories(appRes.resolve("values"));
        Map<String, Map<String, String>> existing = new HashMap<>();
        // existing holds, per type, every resource name declared in the app or any library;
        // writePins skips R.java entries that are not found here, except ids.
        collectResources(appRes, existing);
        for (Path r : libRes) collectResources(r, existing);
        Path rFile = base.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java");
        Map<String, Integer> rJava = readRJava(rFile);
        // Attributes that R.java lists only inside styleable arrays are merged in, so they are
        // pinned too.
        rJava.putAll(readStyleableAttrs(rFile));
        Map<String, Integer> pinned = writePins(appRes.resolve("values"), rJava, existing);

        // aapt
        Path genR = build.resolve("aapt-r");
        deleteTree(genR);
        Files.createDirectories(genR);
        Path compiled = build.resolve("compiled.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", genR.toString(), "-F", compiled.toString(), "-S", appRes.toString()));
        for (Path r : libRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (!libPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", libPackages));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the build before
        // any swapped output is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Swap the two type ids back, in the apk and in the generated R classes
        Path apk = build.resolve("resources.apk");
        // swapApk writes a new file, so compiled.ap_ keeps aapt's ids in swapped form.
        swapApk(compiled, apk);
        Path rOut = build.resolve("r");
        deleteTree(rOut);
        Path appRJava = null;
        try (Stream<Path> s = Files.walk(genR)) {
            // The app's own generated R.java is kept out of r and is read only for the id check
            // below; every other R class is copied.
            for (Path f : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String rel = genR.relativize(f).toString();
                if (rel.equals(APP_PACKAGE.replace('.', '/') + "/R.java")) {
                    appRJava = f;
                    continue;
                }
                Path dest = rOut.resolve(rel);
                Files.createDirectories(dest.getParent());
                // Each 0x7f01xxxx and 0x7f04xxxx literal is exchanged, so the library R classes
                // agree with the rewritten apk.
                Files.writeString(dest, swapHexIds(Files.readString(f)));
            }
        }

        // R.java's ids against aapt's
        Map<String, Integer> given = readRJava(appRJava);
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            Integer id = given.get(e.getKey());
            // aapt's ids are still in swapped form and are swapped before the compare: R.java's
            // 0x7f040003 passes only if aapt gave 0x7f010003; a pinned name aapt lacks is reported
            // as none.
            if (id == null || swapId(id) != e.getValue()) {
                wrong.add(e.getKey() + " R.java=0x" + Integer.toHexString(e.getValue())
                        + " aapt=" + (id == null ? "none" : "0x" + Integer.toHexString(swapId(id))));
            }
        }
        // All mismatches are gathered first, so one failure lists every differing resource.
        if (!wrong.isEmpty()) throw new IllegalStateException("resource ids differ from R.java:\n" + String.join("\n", wrong));

        // Robolectric reads this file from the test class path to find the manifest, the resource
        // apk and the package name.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        System.out.println("resources: " + pinned.size() + " pinned to R.java ids, " + libRes.size() + " libraries, " + apk);
    }

    // ---- AARs ----

    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        // Each entry is read whole, because jars are unpacked from memory; entries that are not
        // jars, the manifest or under res/ are dropped.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String name = e.getName();
                byte[] data = zip.getInputStream(e).readAllBytes();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(data, classes);
                } else if (name.equals("AndroidManifest.xml") || name.startsWith("res/")) {
                    Path dest = out.resolve(name);
                    Files.createDirectories(dest.getParent());
                    // Only XML under res/ is rewritten; images and other binary res files are
                    // written unchanged.
                    if (name.startsWith("res/") && name.endsWith(".xml")) {
                        data = fixLibraryXml(name, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(dest, data);
                }
            }
        }
    }

    static void unpackJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are skipped so the manifests and signature files of different
                // jars do not overwrite one another in the shared class directory.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path dest = classes.resolve(e.getName());
                Files.createDirectories(dest.getParent());
                Files.write(dest, in.readAllBytes());
            }
        }
    }

    /**
     * Matches the opening tag of an attr element whose name is in the android namespace and
     * captures its attributes; for a self-closing tag, the slash falls inside the group.
     */
    static final Pattern ANDROID_ATTR_TAG = Pattern.compile("<attr\\b([^>]*\\bname=\"android:[^\"]*\"[^>]*)>");

    /** Library resources in the forms aapt v1 reads, without attributes that framework-res (API 29) lacks. */
    static String fixLibraryXml(String name, String xml) {
        // All lStar items, attr declarations and attributes are deleted, and the short id form
        // becomes an item of type id.
        xml = xml.replaceAll("<item name=\"android:lStar\"[^>]*>[^<]*</item>", "")
                .replaceAll("<attr name=\"android:lStar\"[^>]*/>", "")
                .replaceAll("\\s+android:lStar=\"[^\"]*\"", "")
                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        Matcher m = ANDROID_ATTR_TAG.matcher(xml);
        StringBuilder sb = new StringBuilder();
        // Strips format from android: attr tags, so <attr name="android:color" format="color"/>
        // becomes <attr name="android:color"/>.
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("<attr" + m.group(1).replaceAll("\\s+format=\"[^\"]*\"", "") + ">"));
        }
        m.appendTail(sb);
        xml = sb.toString();
        // In layouts each plain @id reference becomes @+id, so an id first seen as a reference is
        // also declared.
        if (name.startsWith("res/layout")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    /**
     * Returns null when the manifest is absent or has no package attribute; the first package= in
     * the text wins.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- pins ----

    /** type -> (name as R.java writes it -> name as the resource writes it) */
    static void collectResources(Path res, Map<String, Map<String, String>> found) throws Exception {
        // Directory names are cut at the first dash, so drawable-hdpi counts as drawable and
        // values-v21 as values.
        for (Path dir : list(res)) {
            String type = dir.getFileName().toString().split("-")[0];
            for (Path f : list(dir)) {
                String file = f.getFileName().toString();
                if (!type.equals("values")) {
                    // A file resource is named by the text before the first dot, so ic_menu.9.png
                    // gives ic_menu.
                    add(found, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                    continue;
                }
                if (!file.endsWith(".xml")) continue;
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                Element root = factory.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element)) continue;
                    Element e = (Element) n;
                    String tag = e.getTagName(), rName = e.getAttribute("name");
                    switch (tag) {
                        // Attrs declared inside a styleable count as attr resources unless they
                        // name an android: attribute.
                        case "declare-styleable":
                            NodeList attrs = e.getElementsByTagName("attr");
                            for (int i = 0; i < attrs.getLength(); i++) {
                                String a = ((Element) attrs.item(i)).getAttribute("name");
                                if (!a.startsWith("android:")) add(found, "attr", a);
                            }
                            break;
                        case "item":
                            // item takes its type from its type attribute; without one,
                            // getAttribute gives an empty string and the empty type becomes the
                            // key.
                            add(found, e.getAttribute("type"), rName);
                            break;
                        case "string-array": case "integer-array": case "array":
                            add(found, "array", rName);
                            break;
                        default:
                            // Any other tag, such as string, color or style, is used as the type
                            // name as it stands.
                            add(found, tag, rName);
                    }
                }
            }
        }
    }

    static void add(Map<String, Map<String, String>> found, String type, String name) {
        // Empty and android: names are skipped; dots become underscores as in R.java, so style
        // Theme.App is keyed Theme_App and maps back to Theme.App.
        if (name.isEmpty() || name.startsWith("android:")) return;
        found.computeIfAbsent(type, k -> new HashMap<>()).put(name.replace('.', '_'), name);
    }

    /** Writes public.xml (each resource that exists, at R.java's id) and ids.xml (every R.java id). */
    static Map<String, Integer> writePins(Path values, Map<String, Integer> rJava, Map<String, Map<String, String>> existing)
            throws IOException {
        // A TreeMap keeps the pins sorted by type/name, so the generated files come out in the
        // same order on every build.
        Map<String, Integer> pinned = new TreeMap<>();
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : rJava.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String name = e.getKey().substring(type.length() + 1);
            // Every id is kept even when no resource declares it, because ids_generated.xml
            // declares it; other types need a matching resource in existing.
            String real = type.equals("id") ? name : existing.getOrDefault(type, Map.of()).get(name);
            if (real == null) continue;
            if (type.equals("id")) ids.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            // The pinned id is written in swapped form because aapt compiles that way: anim
            // 0x7f010002 is written as 0x7f040002.
            pub.append("    <public type=\"").append(type).append("\" name=\"").append(real)
                    .append("\" id=\"0x").append(Integer.toHexString(swapId(e.getValue()))).append("\"/>\n");
            pinned.put(e.getKey(), e.getValue());
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids_generated.xml"), ids.append("</resources>\n"));
        return pinned;
    }

    /**
     * A line with class X { sets the current type for the fields that follow, since R.java names
     * its nested classes after resource types.
     */
    static final Pattern R_CLASS = Pattern.compile("class (\\w+)\\s*\\{");
    /**
     * Matches decimal or hex int fields; int[] arrays do not match because of the brackets.
     */
    static final Pattern R_FIELD = Pattern.compile("static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    /** "type/name" -> id for the int fields of an R class (styleables left out). */
    static Map<String, Integer> readRJava(Path file) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(file)) {
            Matcher c = R_CLASS.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = R_FIELD.matcher(line);
            // Fields seen before any class line, in the styleable class, or directly in R are
            // skipped.
            if (f.find() && type != null && !type.equals("styleable") && !type.equals("R")) {
                String v = f.group(2);
                // Hex is parsed as a long and narrowed, since a value with the top bit set would
                // overflow Integer.parseInt.
                ids.put(type + "/" + f.group(1), v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v));
            }
        }
        return ids;
    }

    /**
     * Captures the name and the comma-separated contents of each int[] initializer.
     */
    static final Pattern STYLEABLE_ARRAY = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}");
    /**
     * Matches every plain int field in the file, not only styleable indexes; fields whose name has
     * no array prefix are dropped below.
     */
    static final Pattern STYLEABLE_INDEX = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    /** "attr/name" -> id for the attributes that R.java names only in its styleable arrays (read there by index). */
    static Map<String, Integer> readStyleableAttrs(Path file) throws IOException {
        String java = Files.readString(file);
        Map<String, int[]> arrays = new HashMap<>();
        Matcher a = STYLEABLE_ARRAY.matcher(java);
        while (a.find()) {
            arrays.put(a.group(1), Arrays.stream(a.group(2).split(",")).map(String::trim).filter(v -> !v.isEmpty())
                    .mapToInt(v -> v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v)).toArray());
        }
        Map<String, Integer> attrs = new TreeMap<>();
        Matcher i = STYLEABLE_INDEX.matcher(java);
        while (i.find()) {
            String field = i.group(1), array = null;
            // The longest array name that prefixes the field wins: with arrays View and ViewGroup,
            // ViewGroup_layout splits into ViewGroup and layout.
            for (String k : arrays.keySet()) {
                if (field.startsWith(k + "_") && (array == null || k.length() > array.length())) array = k;
            }
            if (array == null) continue;
            int[] ids = arrays.get(array);
            String attr = field.substring(array.length() + 1);
            String v = i.group(2);
            // The index picks the attr id out of the array; fields starting android_ name
            // framework attributes and are left out.
            int index = v.startsWith("0x") ? Integer.parseInt(v.substring(2), 16) : Integer.parseInt(v);
            if (!attr.startsWith("android_")) attrs.put("attr/" + attr, ids[index]);
        }
        return attrs;
    }

    // ---- the type-id swap ----

    static int swapId(int id) {
        // Ids outside package 0x7f pass through, so framework ids such as 0x01010000 never change.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        // The mask keeps the package and entry bits: 0x7f010005 becomes 0x7f040005, and 0x7f040005
        // becomes 0x7f010005.
        if (type == SWAP_A) return (id & 0xff00ffff) | (SWAP_B << 16);
        if (type == SWAP_B) return (id & 0xff00ffff) | (SWAP_A << 16);
        return id;
    }

    static String swapHexIds(String java) {
        // Only literals of the form 0x7f01 or 0x7f04 followed by four hex digits are rewritten.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})").matcher(java);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Copies each entry in order with its own compression method, rewriting the resource table and
     * binary XML on the way.
     */
    static void swapApk(Path in, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(in.toFile());
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (data.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) {
                    swapXml(b);
                }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // A STORED entry needs its size, compressed size and CRC set before putNextEntry,
                // or ZipOutputStream rejects it.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                zout.putNextEntry(o);
                zout.write(data);
                zout.closeEntry();
            }
        }
    }

    static int u16(ByteBuffer b, int pos) {
        return b.getShort(pos) & 0xffff;
    }

    static void swapValue(ByteBuffer b, int value) {
        // value points at a Res_value whose data type byte is at +3 and data at +4; only reference
        // and attribute kinds carry a resource id.
        int dataType = b.get(value + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(value + 4, swapId(b.getInt(value + 4)));
        }
    }

    static void swapTable(ByteBuffer b) {
        // Walks the top-level chunks after the table header, using each chunk's size at +4 to
        // reach the next.
        for (int pos = u16(b, 2), end = b.getInt(4); pos < end; pos += b.getInt(pos + 4)) {
            // Only package chunks (0x0200) whose package id is 0x7f are changed.
            if (u16(b, pos) != 0x0200 || b.getInt(pos + 8) != 0x7f) continue;
            // The type string pool's offset is at +268, after the 12-byte chunk start, the package
            // id and the 256-byte name; the pool's header size then finds its string offset array.
            int typeStrings = pos + b.getInt(pos + 268);
            int offsets = typeStrings + u16(b, typeStrings + 2);
            // Type names are indexed from type id 1, so slot id-1 names type id; swapping the two
            // slots keeps the names matched to the swapped type bytes.
            int a = b.getInt(offsets + 4 * (SWAP_A - 1));
            b.putInt(offsets + 4 * (SWAP_A - 1), b.getInt(offsets + 4 * (SWAP_B - 1)));
            b.putInt(offsets + 4 * (SWAP_B - 1), a);
            // Both type chunks (0x0201) and typeSpec chunks (0x0202) hold the type id byte at +8.
            for (int c = pos + u16(b, pos + 2), end2 = pos + b.getInt(pos + 4); c < end2; c += b.getInt(c + 4)) {
                int chunk = u16(b, c);
                if (chunk != 0x0201 && chunk != 0x0202) continue;
                int type = b.get(c + 8) & 0xff;
                b.put(c + 8, (byte) (type == SWAP_A ? SWAP_B : type == SWAP_B ? SWAP_A : type));
                // Only type chunks carry entries whose values hold ids.
                if (chunk == 0x0201) swapEntries(b, c);
            }
        }
    }

    static void swapEntries(ByteBuffer b, int chunk) {
        // The entry count is at +12 and the entries start at +16 of the type header; the offset
        // array follows the header.
        int count = b.getInt(chunk + 12), entries = chunk + b.getInt(chunk + 16), offsets = chunk + u16(b, chunk + 2);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            // An offset of -1 marks an entry missing from this configuration.
            if (offset == -1) continue;
            int entry = entries + offset, size = u16(b, entry), flags = u16(b, entry + 2);
            // Without the complex flag the entry is followed by one Res_value.
            if ((flags & 0x0001) == 0) {
                swapValue(b, entry + size);
                continue;
            }
            // A complex entry holds a parent id at +8 and a map count at +12; each 12-byte map is
            // a name id followed by a Res_value.
            b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0, map = entry + size; m < maps; m++, map += 12) {
                b.putInt(map, swapId(b.getInt(map)));
                swapValue(b, map + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        for (int pos = u16(b, 2), end = b.getInt(4); pos < end; pos += b.getInt(pos + 4)) {
            int type = u16(b, pos), header = u16(b, pos + 2), size = b.getInt(pos + 4);
            // 0x0180 is the resource map, an array of attribute ids that runs from the end of the
            // header to the end of the chunk.
            if (type == 0x0180) {
                for (int i = pos + header; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (type == 0x0102) {
                // For a start element the attribute start, size and count sit at +8, +10 and +12;
                // each attribute's typed value starts 12 bytes in.
                int ext = pos + header, start = u16(b, ext + 8), attrSize = u16(b, ext + 10), count = u16(b, ext + 12);
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk's typed value follows the 4-byte data string index.
                swapValue(b, pos + header + 4);
            }
        }
    }

    // ---- files ----

    static List<Path> list(Path dir) throws IOException {
        // A missing directory gives an empty list, so optional aars and res trees need no checks
        // by the caller.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                // walk yields each parent before its children, so directories exist before files
                // are copied into them.
                Path dest = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(dest);
                else Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is empty by the
            // time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
