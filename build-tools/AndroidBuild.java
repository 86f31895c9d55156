/*
 * Runs once per build with key=value arguments (base, package, frameworkRes and an optional
 * colon-separated extraPackages) and keeps the resolved base and target directories in two static
 * fields that main sets before anything else. main walks the main and test AAR folders in sorted
 * order and hands each AAR to unpack, which sends jars to unzipJar and res XML through rewrite.
 * Along the way it collects the library res dirs and manifest packages from the main scope. Only
 * after every AAR is unpacked does it build and run a single aapt command, then patches that
 * command's outputs in place: the resource package, the generated R sources and the test config.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step of the Maven build (JDK only, run as a single-file source program):
 * 1. unpacks each AAR copied by maven-dependency-plugin: classes.jar and libs/*.jar into target/classes
 *    (test AARs into target/test-classes); res/ and AndroidManifest.xml into target/aars/NAME/, with the
 *    res XML rewritten to spellings that aapt 1 reads;
 * 2. runs aapt on src/main/res and the AAR res dirs, writing R.java for the app and every library package;
 * 3. adds src/main/extra-assets (asset names aapt 1 refuses) to the resource package and strips the javadoc from
 *    the generated R files;
 * 4. writes Robolectric's test_config.properties.
 */
public class AndroidBuild {
    /**
     * Set once at the start of main from the base argument; target is always base/target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (String a : args) {
            // Each argument must contain '='; without one, indexOf gives -1 and substring(0, -1)
            // throws. Only the first '=' splits, so "extraPackages=a.b:c.d" keeps its whole value.
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        base = Paths.get(opt.get("base")).toAbsolutePath();
        target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        // TreeSet keeps the names sorted and drops duplicates, so two AARs sharing a manifest
        // package add one entry and the --extra-packages list is the same from build to build.
        Set<String> packages = new TreeSet<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting fixes the unpack order: when two AARs carry the same class or res path,
                // the later name overwrites the earlier file.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : aars) {
                // Strips only a trailing ".aar", so foo.aar unpacks to target/aars/foo.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aars").resolve(name);
                unpack(aar, classes, out);
                // Test-scope AARs still have their res written out, but their res dirs are never
                // passed to aapt.
                if (scope.equals("main") && Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
                Path rtxt = out.resolve("R.txt");
                // Only libraries with a non-empty R.txt get their own R class; an AAR without
                // resources adds no package.
                if (scope.equals("main") && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    packages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
                }
            }
        }
        for (String p : opt.getOrDefault("extraPackages", "").split(":")) if (!p.isEmpty()) packages.add(p);
        // The package argument is taken out of the extra list, so aapt does not get that name a
        // second time.
        packages.remove(opt.get("package"));

        Path rOut = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(rOut);
        Files.createDirectories(target.resolve("aapt"));
        // -m writes R.java under package directories and -f overwrites existing output.
        // --auto-add-overlay lets the later -S dirs add resources that src/main/res lacks instead
        // of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", opt.get("frameworkRes"),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "--output-text-symbols", target.resolve("aapt").toString(),
                "-F", target.resolve("app-resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // Written before aapt runs, so the exact command survives a failure for the error message
        // below to point at.
        Files.writeString(target.resolve("aapt/aapt-command.txt"), String.join(" ", cmd) + "\n");
        // inheritIO puts aapt's output into the build log; waitFor blocks until aapt exits, and a
        // non-zero code stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: see target/aapt/aapt-command.txt");
        // assets whose file names aapt 1 refuses (emoji/[微笑].webp) go into the resource package after it
        Path extraAssets = base.resolve("src/main/extra-assets");
        if (Files.isDirectory(extraAssets)) {
            // The .ap_ file is a zip, opened as a zip file system so files can be added in place;
            // the additions are written out when it closes at the end of the try. A file
            // extra-assets/a/b.webp lands at assets/a/b.webp, replacing any copy already there.
            try (FileSystem apk = FileSystems.newFileSystem(target.resolve("app-resources.ap_"));
                 Stream<Path> s = Files.walk(extraAssets)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = apk.getPath("assets", extraAssets.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        try (Stream<Path> s = Files.walk(rOut)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(r, StandardCharsets.UTF_8);
                // (?s) lets the dot cross lines, and the lazy .*? ends at the first closing
                // marker, so each comment block and the whitespace after it go separately, not
                // everything between the first and last block.
                Files.writeString(r, src.replaceAll("(?s)/\\*\\*.*?\\*/\\s*", ""), StandardCharsets.UTF_8);
            }
        }

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The assets path is written even when src/main/assets does not exist.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("app-resources.ap_") + "\n"
                + "android_custom_package=" + opt.get("package") + "\n");
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Takes the first package attribute anywhere in the text, or an empty string when none
        // matches.
        return m.find() ? m.group(1) : "";
    }

    static void unpack(Path aar, Path classes, Path out) throws IOException {
        Files.createDirectories(out);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            // ZipInputStream gives entries in archive order, and each readAllBytes reads only the
            // current entry.
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // A nested jar cannot be opened in place from the stream, so it is buffered
                    // whole in memory and read as its own zip.
                    unzipJar(new ByteArrayInputStream(zin.readAllBytes()), classes);
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    byte[] data = zin.readAllBytes();
                    // Only XML under res/ is rewritten; images, R.txt and the manifest are copied
                    // byte for byte.
                    if (n.startsWith("res/") && n.endsWith(".xml")) data = rewrite(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    Files.write(f, data);
                }
            }
        }
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // && binds tighter than ||, so directories are skipped, and so is every META-INF
                // entry except the .kotlin_module files.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path f = dest.resolve(e.getName());
                Files.createDirectories(f.getParent());
                // Files.write truncates, so when two jars hold the same class, the copy from the
                // jar unpacked last is kept.
                Files.write(f, zin.readAllBytes());
            }
        }
    }

    /** The three spellings of AAR res files that aapt 1 does not read. */
    static String rewrite(String name, String xml) {
        if (name.startsWith("res/values")) {
            // <id name="foo"/> becomes <item type="id" name="foo"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // An attr with an android: name loses its format attribute, whichever of the two comes
            // first; attrs with other names keep theirs.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        } else {
            // In layouts and other XML outside values, every "@id/ reference becomes "@+id/, so
            // the id is created if no values file declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }
}
