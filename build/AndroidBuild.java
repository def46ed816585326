// The Android part of the Maven build, run by exec-maven-plugin at generate-sources:
//   java build/AndroidBuild.java <project dir> <target dir> <framework-res.apk>
// 1. unpacks the classes of each AAR listed in target/aar-main.txt into target/classes (test-only AARs into test-classes);
// 2. normalizes the AARs' res/ for the API-29 framework of Debian's aapt2 (see BUILD-NOTES) and compiles them;
// 3. links them with src/main/res, the manifest and assets into target/android/resources.apk, pinning the ids of the
//    app's resources to src/main/java/com/valrerix/kanshijie/R.java, and fails where aapt2's id differs or res/ defines
//    a resource that R.java lacks;
// 4. writes each library's R class (its R.txt symbols, with the linked values) and Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs the steps in main in a fixed order and shares the project, target and work directories
 * through static fields set at its start. A failed aapt2 run or an id mismatch ends the JVM with
 * status 1, while file errors are thrown as exceptions.
 */
public class AndroidBuild {
    static final String APP_PACKAGE = "com.valrerix.kanshijie";
    /**
     * base is the project directory, target the build output, and work its android folder, which
     * holds the unpacked AARs, the compiled zips, the stable ids and the linked output.
     */
    static Path base, target, work;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        work = target.resolve("android");
        Files.createDirectories(work);
        // Both lists hold paths joined by the platform path separator; an AAR found in aar-all but
        // not in aar-main is test-only.
        List<Path> mainAars = readList(target.resolve("aar-main.txt"));
        List<Path> allAars = readList(target.resolve("aar-all.txt"));
        List<String> resZips = new ArrayList<>();
        Map<String, Path> libraries = new TreeMap<>();
        for (Path aar : allAars) {
            boolean main = mainAars.contains(aar);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aar").resolve(name);
            // An AAR is unpacked again when it has no .done marker, or when it is now main but its
            // marker does not say main, because an earlier test-only unpack skipped compiling its
            // res/.
            if (!Files.exists(dir.resolve(".done")) || (main && !Files.readString(dir.resolve(".done")).equals("main"))) {
                deleteTree(dir);
                // Every entry is kept, so classes.jar, libs/, res/, R.txt and the manifest are all
                // available to the later steps.
                unzip(aar, dir, e -> true);
                Path res = dir.resolve("res");
                // Only main AARs with at least one file under res/ are compiled; the others
                // produce no res.zip and add nothing to the link.
                if (main && Files.isDirectory(res) && hasFiles(res)) {
                    normalize(res, dir.resolve("res-norm"));
                    run("aapt2", "compile", "--dir", dir.resolve("res-norm").toString(), "-o", dir.resolve("res.zip").toString());
                }
                Files.writeString(dir.resolve(".done"), main ? "main" : "");
            }
            // Main AAR classes go to classes and test-only ones to test-classes. The empty marker
            // under META-INF/aar-unpacked stops a rerun from extracting the same AAR again, and
            // cleaning the output directory removes both the classes and the marker.
            Path out = main ? target.resolve("classes") : target.resolve("test-classes");
            Path marker = out.resolve("META-INF/aar-unpacked/" + name);
            if (!Files.exists(marker)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
                // Module descriptors and each jar's META-INF are left out, so jar manifests and
                // signatures do not collect in the shared class directory.
                for (Path jar : jars) unzip(jar, out, e -> !e.equals("module-info.class") && !e.startsWith("META-INF/"));
                Files.createDirectories(marker.getParent());
                Files.writeString(marker, "");
            }
            if (main && Files.exists(dir.resolve("res.zip"))) resZips.add(dir.resolve("res.zip").toString());
            String pkg = main ? manifestPackage(dir.resolve("AndroidManifest.xml")) : null;
            // Library R classes are written only for main AARs that have a manifest package and a
            // non-empty R.txt. The TreeMap is keyed by package, so when two AARs share a package
            // the later one wins, and the classes are generated in alphabetical order.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) libraries.put(pkg, dir.resolve("R.txt"));
        }

        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes) && hasFiles(appRes)) {
            Path zip = work.resolve("app-res.zip");
            // The zip is deleted first so it holds only this run's compile output.
            Files.deleteIfExists(zip);
            run("aapt2", "compile", "--dir", appRes.toString(), "-o", zip.toString());
            // The app's resources are added after every AAR set, so they are the last -R passed to
            // the link.
            resZips.add(zip.toString());
        }

        Map<String, String> appIds = readRJava(base.resolve("src/main/java/com/valrerix/kanshijie/R.java"));
        StringBuilder stable = new StringBuilder();
        for (Map.Entry<String, String> e : appIds.entrySet())
            stable.append(APP_PACKAGE).append(':').append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
        Files.writeString(work.resolve("stable-ids.txt"), stable);

        // --auto-add-overlay lets an -R set add resources that no earlier set defined;
        // --output-text-symbols writes the R.txt that is parsed below.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", work.resolve("resources.apk").toString(),
                "-I", framework, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--stable-ids", work.resolve("stable-ids.txt").toString(), "--auto-add-overlay", "--no-version-vectors",
                "--output-text-symbols", work.resolve("R.txt").toString()));
        // Assets are passed only when the folder exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) { link.add("-A"); link.add(base.resolve("src/main/assets").toString()); }
        for (String z : resZips) { link.add("-R"); link.add(z); }
        // run ends the build on a non-zero aapt2 status, so the code below always sees a finished
        // resources.apk and R.txt.
        run(link.toArray(new String[0]));

        Map<String, String> linked = new LinkedHashMap<>();
        Map<String, String> linkedLines = new LinkedHashMap<>();
        // Each line splits into four parts at most. For example, "int string app_name 0x7f0f001b"
        // gives the key string/app_name and the value 0x7f0f001b. The limit of four keeps the
        // whole brace list of "int[] styleable Foo { 0x1, 0x2 }" as one value.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            // Blank or shorter lines are skipped.
            if (p.length < 4) continue;
            linked.put(p[1] + "/" + p[2], p[3]);
            // Whole lines are kept for writeLibraryR, which needs the int or int[] kind as well as
            // the value.
            linkedLines.put(p[1] + "/" + p[2], line);
        }
        List<String> errors = new ArrayList<>();
        // Only resources present in both maps are compared, so an R.java id that the link did not
        // produce is not reported here; case is ignored so hex digits compare in either case.
        for (Map.Entry<String, String> e : appIds.entrySet()) {
            String got = linked.get(e.getKey());
            if (got != null && !got.equalsIgnoreCase(e.getValue()))
                errors.add("aapt2 gave " + e.getKey() + " the id " + got + " but R.java has " + e.getValue());
        }
        // Styleables are left out because readRJava drops them, so they could never match.
        if (Files.isDirectory(appRes))
            for (String r : definedResources(appRes))
                if (!appIds.containsKey(r) && !r.startsWith("styleable/"))
                    errors.add("src/main/res defines " + r + ", which R.java lacks");
        // Every mismatch is printed before the exit, not just the first one.
        if (!errors.isEmpty()) {
            errors.forEach(System.err::println);
            System.err.println("AndroidBuild: resource ids do not match R.java (" + errors.size() + " problems)");
            System.exit(1);
        }

        Path gen = target.resolve("generated-sources/r");
        // The generated tree is deleted first, so a library removed from the build leaves no stale
        // R class behind.
        deleteTree(gen);
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            // The app's own R comes from R.java in src, so a library sharing its package gets no
            // generated R.
            if (lib.getKey().equals(APP_PACKAGE)) continue;
            writeLibraryR(gen, lib.getKey(), Files.readAllLines(lib.getValue()), linkedLines);
        }

        // Written under test-classes so it is on the test classpath; each path in it is absolute
        // because base and work are.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + work.resolve("resources.apk") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        System.out.println("AndroidBuild: linked " + resZips.size() + " resource sets, " + libraries.size() + " library R classes");
    }

    /** "type/name" -> "0x7f......" for each non-styleable field of the app's R.java. */
    static Map<String, String> readRJava(Path r) throws IOException {
        // Insertion order follows R.java, and that order carries over into stable-ids.txt.
        Map<String, String> ids = new LinkedHashMap<>();
        String type = null;
        // The line scan sets the current type at each class line, so every field that follows is
        // filed under that type until the next class.
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only plain decimal int fields match; int[] arrays and hex literals are not read.
        Pattern field = Pattern.compile("public static int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(r)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            if (m.find() && type != null && !type.equals("styleable"))
                ids.put(type + "/" + m.group(1), String.format("0x%08x", Long.parseLong(m.group(2))));
        }
        return ids;
    }

    /** "type/name" of each resource that a res directory defines (files, values, @+id). */
    static Set<String> definedResources(Path res) throws IOException {
        // A TreeSet lists each resource once and in sorted order, so the errors come out sorted.
        Set<String> out = new TreeSet<>();
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        // Matches an element that has a name attribute, e.g. <string name="app_name"> gives the
        // tag string and the name app_name.
        Pattern named = Pattern.compile("<(\\w[\\w-]*)\\s[^>]*?name=\"([^\"]+)\"[^>]*?>");
        Pattern typeAttr = Pattern.compile("type=\"(\\w+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The type is the directory name up to its first hyphen: drawable-hdpi gives
                // drawable, values-night gives values.
                String dirType = f.getParent().getFileName().toString().split("-")[0];
                String fileName = f.getFileName().toString();
                boolean xml = fileName.endsWith(".xml");
                // A file outside values names a resource after itself up to its first dot, so
                // ic_x.9.png in drawable gives drawable/ic_x.
                if (!dirType.equals("values")) out.add(dirType + "/" + fileName.replaceAll("\\..*$", ""));
                if (!xml) continue;
                String text = Files.readString(f);
                // Comments are stripped first, so a commented-out @+id does not count.
                Matcher m = newId.matcher(text.replaceAll("(?s)<!--.*?-->", ""));
                while (m.find()) out.add("id/" + m.group(1));
                if (!dirType.equals("values")) continue;
                String body = text.replaceAll("(?s)<!--.*?-->", "");
                m = named.matcher(body);
                while (m.find()) {
                    // Dots become underscores, as in R field names: a style named Theme.App is
                    // recorded as style/Theme_App.
                    String tag = m.group(1), name = m.group(2).replace('.', '_');
                    // Names in the android: namespace are not resources of this directory, so they
                    // are skipped.
                    if (name.startsWith("android:")) continue;
                    String type;
                    switch (tag) {
                        case "string-array": case "integer-array": case "array": type = "array"; break;
                        case "declare-styleable": type = "styleable"; break;
                        // <item type="dimen" name="x"> gives dimen/x; an item without a type
                        // attribute, such as one inside a style, is not counted.
                        case "item": { Matcher t = typeAttr.matcher(m.group()); type = t.find() ? t.group(1) : null; break; }
                        // Enum and flag values become id resources.
                        case "enum": case "flag": type = "id"; break;
                        // public and java-symbol entries add no resource here.
                        case "public": case "java-symbol": type = null; break;
                        // Any other tag is taken as its own type, e.g. string, color, dimen, style
                        // or attr.
                        default: type = tag;
                    }
                    if (type != null) out.add(type + "/" + name);
                }
            }
        }
        return out;
    }

    static void writeLibraryR(Path gen, String pkg, List<String> symbols, Map<String, String> linked) throws IOException {
        // Types are kept in a TreeMap so the nested classes come out sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String key = p[1] + "/" + p[2];
            // Values are taken from the app link, not from the AAR's own R.txt, whose numbers
            // differ from those in the merged apk.
            String full = linked.get(key);
            if (full == null && key.equals("styleable/ColorStateListItem_android_lStar"))
                full = linked.get("styleable/ColorStateListItem_lStar"); // android:lStar (API 31) is dropped for API-29 aapt2
            // Symbols the link did not produce are left out of the class.
            if (full == null) continue;
            String[] f = full.split(" ", 4);
            StringBuilder sb = types.computeIfAbsent(p[1], k -> new StringBuilder());
            // For an int[] symbol the value is its brace list, so the field becomes new int[] {
            // ... }.
            if (f[0].equals("int[]"))
                sb.append("        public static int[] ").append(p[2]).append(" = new int[] ").append(f[3]).append(";\n");
            else
                sb.append("        public static int ").append(p[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\n/** Generated by build/AndroidBuild.java. */\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            java.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        java.append("}\n");
        // For example, the package a.b.c is written to a/b/c/R.java under generated-sources/r.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    // ---- res normalizer: makes newer AAR resources link against the API-29 framework ----
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    static void normalize(Path res, Path out) throws IOException {
        // The output is rebuilt from scratch on every call.
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        // Macros are collected first from every values*.xml under every qualifier, so a file can
        // use a macro defined in another file.
        Pattern macro = Pattern.compile("(?s)<macro name=\"([^\"]+)\">(.*?)</macro>");
        List<Path> files;
        // Files are sorted, so when a macro name repeats, the definition in the last path wins.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        for (Path f : files)
            if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        for (Path f : files) {
            String dirName = f.getParent().getFileName().toString();
            Matcher q = API_QUALIFIER.matcher(dirName);
            // Whole directories with an API qualifier of 30 or more are dropped: values-v31 and
            // values-night-v31 go, drawable-v21 stays.
            if (q.find() && Integer.parseInt(q.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f));
            Files.createDirectories(dest.getParent());
            // Non-XML files are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // android:lStar is removed in three forms: as an attr declaration, as an attribute on
            // an element, and as a style item.
            text = text.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            text = text.replaceAll("(?s)<item name=\"android:lStar\">.*?</item>", "");
            // Drops the format of any android: attr, e.g. <attr name="android:textColor"
            // format="color"/> becomes <attr name="android:textColor"/>.
            text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // The definitions are removed because their values are inlined below.
            text = text.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
            // Up to five passes resolve macros that expand to other macros; an unknown name is
            // left as written, so a file that still holds one stops after the fifth pass.
            for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            // Percent dimens become fraction items, e.g. <dimen name="w">50%</dimen> becomes <item
            // type="dimen" format="fraction" name="w">50%</item>.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">(\\d+(\\.\\d+)?%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            if (dirName.startsWith("values")) text = dropRepeatedStyleableAttrs(text);
            Files.writeString(dest, text, StandardCharsets.UTF_8);
        }
    }

    static String dropRepeatedStyleableAttrs(String text) {
        // The match is non-greedy, so each declare-styleable block is handled on its own, and its
        // opening and closing tags are kept as they are.
        Matcher m = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // An attr is either self-closing or has a body up to </attr>, such as one holding enum
            // values.
            Matcher a = Pattern.compile("(?s)<attr name=\"([^\"]+)\"(\\s*/>|[^/]*?>.*?</attr>)").matcher(m.group(2));
            StringBuffer inner = new StringBuffer();
            while (a.find()) a.appendReplacement(inner, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(inner);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + inner + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- helpers ----
    static List<Path> readList(Path file) throws IOException {
        // A missing or blank list gives an empty list, so the build runs without any AARs.
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        // Paths are split on the platform path separator, ':' on Unix and ';' on Windows, and each
        // part is trimmed.
        return Arrays.stream(text.split(File.pathSeparator)).map(s -> Paths.get(s.trim())).collect(Collectors.toList());
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Only the first package attribute in the file is used.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        // The walk stops at the first regular file, so a res tree holding only empty folders
        // counts as having no files.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    interface EntryFilter { boolean keep(String name); }

    static void unzip(Path zip, Path out, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                // Entry names are resolved against out and normalized; any that end up outside
                // out, such as one starting with ../, are skipped.
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                // REPLACE_EXISTING lets a rerun, or a later jar, overwrite a file already present.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts each child before its parent, so every directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout, and all output is read before waitFor, so aapt2 cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            // Each run of -R arguments is shortened to "-R ...", since one -R per resource set
            // makes the command long.
            System.err.println("AndroidBuild: failed: " + String.join(" ", cmd).replaceAll("(-R \\S+ )+", "-R ... "));
            System.exit(1);
        }
    }
}
