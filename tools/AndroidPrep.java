import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step for an Android app built by Maven without Gradle or the Android SDK.
 * Runs with plain JDK 17 as a single-file program:  java tools/AndroidPrep.java key=value ...
 *
 *  1. unzips every AAR copied by maven-dependency-plugin (mainAars, allAars);
 *     classes.jar and libs/*.jar of main AARs go into `classes` (target/classes),
 *     those of test-only AARs into `testClasses` (target/test-classes);
 *  2. copies each AAR's res/ and rewrites what AAPT2-era AARs contain but aapt 1 (Debian, API 29) rejects:
 *       - res dirs qualified above -v29 (values-v31, color-v31 ...) are dropped (they need API 31+ framework res);
 *       - <macro> resources (material 1.6+) are expanded into their @macro/ references and removed;
 *       - <id name="x"/> becomes <item type="id" name="x"/>;  <dimen name="x">30%</dimen> becomes <item type="dimen">;
 *       - <attr name="android:x" format="..."/> in a declare-styleable loses its format (aapt 1 reads a redefinition);
 *       - <attr name="android:x"/> with x unknown to API 29 (android:lStar, core 1.7+) becomes a local attr
 *         android_x, so the field R.styleable.Foo_android_x that the library's code reads still exists;
 *       - style items and XML attributes android:x with x unknown to API 29 are removed;
 *       - "@id/x" in layouts and other XML files becomes "@+id/x" (aapt 1 rejects forward @id references);
 *  3. runs aapt once: R.java for the app package and app-own extra packages (-J), the merged
 *     symbol table (R.txt) and the binary resource apk that Robolectric loads (-F);
 *  4. writes R.java for each library package, holding only the symbols of that library's R.txt,
 *     with the ids of the merged table;
 *  5. writes com/android/tools/test_config.properties into testClasses for Robolectric.
 *
 * Keys: mainAars, allAars, work, classes, testClasses, gen, manifest, res (comma list),
 *       assets (comma list), framework, extraPackages (colon list), aapt, maxApi (29), nonConstantId (false),
 *       rewriteRes (true; false hands the AARs' res to aapt as they come).
 */
public class AndroidPrep {
    static Map<String, String> opt = new HashMap<>();
    static Set<String> frameworkAttrs = new HashSet<>();
    static final Map<String, Integer> rewrites = new TreeMap<>();   // what rewriteRes changed, for the log

    static void count(String what, int n) { if (n > 0) rewrites.merge(what, n, Integer::sum); }
    static int maxApi;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1).trim());
        }
        long t0 = System.currentTimeMillis();
        Path mainAars = path("mainAars"), allAars = path("allAars"), work = path("work");
        Path classes = path("classes"), testClasses = path("testClasses"), gen = path("gen");
        Path manifest = path("manifest");
        String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        String aapt = opt.getOrDefault("aapt", "aapt");
        maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));

        deleteTree(work);
        deleteTree(gen);
        copySources();
        Files.createDirectories(work);
        Files.createDirectories(gen);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // 1. unzip AARs
        Set<String> mainNames = listAars(mainAars).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Lib> libs = new ArrayList<>();
        for (Path aar : listAars(mainAars)) {
            Lib lib = unpackAar(aar, work.resolve("aar"), classes);
            libs.add(lib);
        }
        for (Path aar : listAars(allAars)) {
            if (!mainNames.contains(aar.getFileName().toString())) unpackAar(aar, work.resolve("aar-test"), testClasses);
        }

        // 2. framework attrs that aapt may reference, then rewrite library res
        frameworkAttrs = publicFrameworkAttrs(aapt, framework);
        // -S order: app res first (it wins), then libraries, dependents before their dependencies as far as R.txt size
        // tells (a library's R.txt also lists its dependencies' symbols); aapt 1 lets the first -S win a duplicate
        libs.sort(Comparator.comparingInt((Lib l) -> -l.symbolCount).thenComparing(l -> l.name));
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework));
        for (String r : list("res", ",")) if (Files.isDirectory(Path.of(r))) { cmd.add("-S"); cmd.add(r); }
        for (Lib lib : libs) {
            if (lib.res == null) continue;
            Path out = lib.res;
            if (!"false".equals(opt.get("rewriteRes"))) {
                out = work.resolve("res").resolve(lib.name);
                rewriteRes(lib.res, out);
            }
            cmd.add("-S");
            cmd.add(out.toString());
        }
        for (String a : list("assets", ",")) if (Files.isDirectory(Path.of(a))) { cmd.add("-A"); cmd.add(a); }
        for (Lib lib : libs) if (lib.assets != null) { cmd.add("-A"); cmd.add(lib.assets.toString()); }

        // 3. one aapt run: R.java (app packages), R.txt (all symbols), resource apk
        String appPackage = manifestPackage(manifest);
        List<String> extra = list("extraPackages", ":");
        cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        if (Boolean.parseBoolean(opt.getOrDefault("nonConstantId", "false"))) cmd.add("--non-constant-id");
        run(cmd);

        // 4. library R classes, trimmed to each library's own R.txt
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + " " + p[2], p[0] + "|" + p[3]);
        }
        Set<String> appPackages = new HashSet<>(extra);
        appPackages.add(appPackage);
        Map<String, TreeMap<String, String>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            if (lib.rTxt == null || appPackages.contains(lib.pkg)) continue;
            TreeMap<String, String> syms = byPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(lib.rTxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String key = p[1] + " " + p[2];
                syms.put(key, merged.getOrDefault(key, p[0] + "|" + p[3]));
            }
        }
        byPackage.keySet().removeAll(list("skipRPackages", ":"));
        for (var e : byPackage.entrySet()) writeR(gen, e.getKey(), e.getValue());

        // 5. Robolectric: binary resources from the apk aapt made
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // assets are packed into the apk too (aapt -A); Robolectric 4.18.1 reads only these three keys
        String props = "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n";
        Files.writeString(cfg, props);
        rewrites.forEach((what, n) -> System.out.printf("[AndroidPrep] res rewrite: %s: %d%n", what, n));
        System.out.printf("[AndroidPrep] %d AARs, %d library R classes, app R for %s%s, %d ms%n", libs.size(), byPackage.size(),
                appPackage, extra.isEmpty() ? "" : " + " + extra, System.currentTimeMillis() - t0);
    }

    static class Lib {
        String name, pkg;
        Path res, assets, rTxt;
        int symbolCount;
    }

    static Lib unpackAar(Path aar, Path into, Path classesOut) throws IOException {
        Lib lib = new Lib();
        lib.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = into.resolve(lib.name);
        unzip(aar, dir);
        for (Path jar : findJars(dir)) extractClasses(jar, classesOut);
        if (Files.isDirectory(dir.resolve("res"))) {
            try (Stream<Path> s = Files.list(dir.resolve("res"))) { if (s.findAny().isPresent()) lib.res = dir.resolve("res"); }
        }
        if (Files.isDirectory(dir.resolve("assets"))) lib.assets = dir.resolve("assets");
        if (Files.isRegularFile(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) {
            lib.rTxt = dir.resolve("R.txt");
            lib.symbolCount = Files.readAllLines(lib.rTxt).size();
        }
        if (Files.isRegularFile(dir.resolve("AndroidManifest.xml"))) lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        return lib;
    }

    static List<Path> findJars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** classes and resources of a jar into a class folder; service files are appended, not overwritten */
    static void extractClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")
                        || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                Path out = dir.resolve(n).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                    Files.write(out, ("\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
                } else {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---------------------------------------------------------------- res rewriting for aapt 1
    static final Pattern QUALIFIER_API = Pattern.compile("-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>([^<]*%)\\s*</dimen>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern ATTR_FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_NAME = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
    static final Pattern STYLE_ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");

    static void rewriteRes(Path res, Path out) throws IOException {
        // macros (aapt2 only): collect them all, expand @macro/ references, drop the definitions
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            if (isValuesFile(res, f)) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            Path rel = res.relativize(f);
            if (rel.getNameCount() < 2) continue;
            Matcher q = QUALIFIER_API.matcher(rel.getName(0).toString());
            if (q.find() && Integer.parseInt(q.group(1)) > maxApi) {            // values-v31, color-v31, ...: need newer framework
                count("files in res dirs above -v" + maxApi + " dropped", 1);
                continue;
            }
            Path target = out.resolve(rel);
            Files.createDirectories(target.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, target); continue; }
            String s = Files.readString(f), o = s;
            count("<macro> definitions removed", countOf(MACRO, s));
            s = MACRO.matcher(s).replaceAll("");
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                count("@macro/ references expanded", countOf(MACRO_REF, s));
                s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
            }
            if (isValuesFile(res, f)) {
                count("<id name/> -> <item type=id/>", countOf(ID_TAG, s));
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");                   // <id name=x/>
                count("<dimen>N%</dimen> -> <item type=dimen>", countOf(PERCENT_DIMEN, s));
                s = PERCENT_DIMEN.matcher(s).replaceAll("<item$1 type=\"dimen\">$2</item>"); // <dimen>30%</dimen>
                s = ATTR_TAG.matcher(s).replaceAll(m -> Matcher.quoteReplacement(fixAttrTag(m.group())));
                s = STYLE_ITEM_ANDROID.matcher(s).replaceAll(m -> {
                    if (frameworkAttrs.contains(m.group(1))) return Matcher.quoteReplacement(m.group());
                    count("style items android:" + m.group(1) + " (not in API " + maxApi + ") removed", 1);
                    return "";
                });
            } else {
                count("@id/ -> @+id/ in layouts etc.", s.split("\"@id/", -1).length - 1);
                s = s.replace("\"@id/", "\"@+id/");                                        // forward @id references
                s = XML_ANDROID_ATTR.matcher(s).replaceAll(m -> {
                    if (frameworkAttrs.contains(m.group(1))) return Matcher.quoteReplacement(m.group());
                    count("xml attributes android:" + m.group(1) + " (not in API " + maxApi + ") removed", 1);
                    return "";
                });
            }
            Files.writeString(target, s);
        }
    }

    /** attr tags naming android:X: no format (aapt 1 reads it as a redefinition); X unknown to API 29 becomes a local attr android_X */
    static String fixAttrTag(String tag) {
        Matcher m = ANDROID_ATTR_NAME.matcher(tag);
        if (!m.find()) return tag;
        if (frameworkAttrs.contains(m.group(1))) {
            if (ATTR_FORMAT.matcher(tag).find()) count("format= dropped from <attr name=android:...>", 1);
            return ATTR_FORMAT.matcher(tag).replaceAll("");
        }
        count("<attr name=android:" + m.group(1) + "> (not in API " + maxApi + ") -> local attr android_" + m.group(1), 1);
        String t = ATTR_FORMAT.matcher(tag).replaceAll("").replace("name=\"android:" + m.group(1) + "\"",
                "name=\"android_" + m.group(1) + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"");
        return t;
    }

    static int countOf(Pattern p, String s) {
        Matcher m = p.matcher(s);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    static boolean isValuesFile(Path res, Path f) {
        Path rel = res.relativize(f);
        return rel.getNameCount() == 2 && rel.getName(0).toString().startsWith("values") && f.toString().endsWith(".xml");
    }

    static Set<String> publicFrameworkAttrs(String aapt, String framework) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) attrs.add(m.group(1));
            }
        }
        if (p.waitFor() != 0 || attrs.isEmpty()) throw new IllegalStateException("aapt dump resources " + framework + " failed");
        return attrs;
    }

    // ---------------------------------------------------------------- R classes
    static void writeR(Path gen, String pkg, Map<String, String> syms) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (var e : syms.entrySet()) {
            String[] k = e.getKey().split(" ");
            String[] v = e.getValue().split("\\|", 2);
            String decl = v[0].equals("int[]")
                    ? "    public static final int[] " + k[1] + " = " + v[1].trim() + ";\n"
                    : "    public static final int " + k[1] + " = " + v[1].trim() + ";\n";
            types.computeIfAbsent(k[0], t -> new StringBuilder()).append("  ").append(decl);
        }
        StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java from the library's R.txt and the merged ids */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (var t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    // ---------------------------------------------------------------- the compile set
    /** Copies sources= to sourcesOut= less the files that exclude= names (paths relative to sources=, blank-separated). */
    static void copySources() throws IOException {
        if (!opt.containsKey("sources")) return;
        Path from = path("sources"), to = path("sourcesOut");
        Set<String> skip = new HashSet<>(Arrays.asList(opt.getOrDefault("exclude", "").trim().split("\\s+")));
        deleteTree(to);
        int n = 0;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(f).toString().replace('\\', '/');
                if (skip.remove(rel)) continue;
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
                n++;
            }
        }
        skip.remove("");
        if (!skip.isEmpty()) System.out.println("[AndroidPrep] excluded files not found: " + skip);
        System.out.printf("[AndroidPrep] %d source files to compile%n", n);
    }

    // ---------------------------------------------------------------- helpers
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static List<Path> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    static Path path(String key) {
        String v = opt.get(key);
        if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
        return Path.of(v);
    }

    static List<String> list(String key, String sep) {
        String v = opt.getOrDefault(key, "");
        return v.isBlank() ? List.of() : Arrays.stream(v.split(Pattern.quote(sep))).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[AndroidPrep] failed (" + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
