/*
 * Builds the Android side of the project: it links the app's and the AARs' resources into one
 * archive, compiles R classes against the linked ids and writes the config that Robolectric reads.
 * main drives every step. Sources are mirrored first on every run, and a SHA-256 stamp over the
 * build inputs then decides whether the rest runs. unpackAar fills target/classes and one work
 * folder per AAR, aapt compiles each res tree, and a single link call merges them. The R.txt that
 * link writes supplies the ids for writeLibraryR. The stamp is written only after everything else
 * succeeds, so a run that throws is redone next time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources:
 * java tools/AndroidBuild.java <basedir> <aar-classpath-file>
 *
 * 1. Writes target/sources: src/main/java and the sources of stubs/, the one tree both compilers read.
 * 2. Unpacks each AAR's classes.jar and libs/*.jar into target/classes.
 * 3. Compiles every AAR's res/ and src/main/res with aapt2, links them against Debian's
 *    framework-res.apk into target/resources.ap_, and compiles the app's R (final ids) and one R
 *    per AAR package (that AAR's symbols, with the linked ids) into target/classes.
 * 4. Writes the test_config.properties that Robolectric reads.
 * Steps 2 to 4 are skipped while the AARs, the manifest and the resources stay the same.
 */
public class AndroidBuild {
    /**
     * Passed to link with -I so that android: resources and attributes resolve; the link step
     * reads it from this fixed path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Seeds the done set so that no library R replaces the app's own R from aapt2 --java; it is
     * also written as android_custom_package.
     */
    static final String APP_PACKAGE = "com.taltator.tcsgps.vts";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        // Runs before the stamp check, so source edits reach target/sources even when the Android
        // steps are skipped.
        syncSources(base, target.resolve("sources"));

        // The file holds paths joined by the platform separator, e.g. "a.aar:b.aar" on Linux; trim
        // drops a trailing newline, and the blank filter makes an empty file give no AARs rather
        // than an empty path.
        List<Path> aars = Arrays.stream(Files.readString(Paths.get(args[1])).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path stampFile = target.resolve("android-build.stamp");
        // This tool's own source is hashed too, so editing it forces a full rebuild.
        String stamp = stamp(aars, manifest, res, assets, base.resolve("tools/AndroidBuild.java"));
        Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        // A matching stamp is not enough: if the test config is missing, for example because
        // test-classes was deleted, all steps run again.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(testConfig)) {
            return;
        }
        Path classes = target.resolve("classes");
        Path work = target.resolve("android");
        // The work folder is wiped so that res/ and R.txt from an AAR no longer on the classpath
        // cannot linger; target/classes is not wiped.
        deleteTree(work);
        Files.createDirectories(classes);
        Files.createDirectories(work);

        List<String[]> libraries = new ArrayList<>(); // {package, R.txt path}
        List<Path> flats = new ArrayList<>();
        for (Path aar : aars) {
            // e.g. foo-1.0.aar unpacks to android/foo-1.0 and compiles to android/foo-1.0.flata.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            String pkg = unpackAar(aar, dir, classes);
            Path libRes = dir.resolve("res");
            // hasFiles skips a res folder that holds only empty subfolders.
            if (Files.isDirectory(libRes) && hasFiles(libRes)) {
                Path flata = work.resolve(name + ".flata");
                aapt("compile", "--dir", libRes.toString(), "-o", flata.toString());
                flats.add(flata);
            }
            // An AAR gets its own R only when its manifest gave a package and it ships an R.txt.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) {
                libraries.add(new String[]{pkg, dir.resolve("R.txt").toString()});
            }
        }
        Collections.reverse(flats); // overlays: last wins, so the libraries others build on come first
        // The app's archive is appended after the reversal, so it comes last and its resources
        // override every library's.
        if (Files.isDirectory(res) && hasFiles(res)) {
            Path flata = work.resolve("app.flata");
            aapt("compile", "--dir", res.toString(), "-o", flata.toString());
            flats.add(flata);
        }

        Path rSources = work.resolve("r-src");
        Path symbols = work.resolve("R.txt");
        Path apk = target.resolve("resources.ap_");
        // Every compiled archive goes in as a -R overlay, and --auto-add-overlay lets an overlay
        // define resources that no earlier input declared.
        List<String> link = new ArrayList<>(List.of("link", "-o", apk.toString(), "-I", FRAMEWORK,
                "--manifest", manifest.toString(), "--java", rSources.toString(),
                "--output-text-symbols", symbols.toString(), "--auto-add-overlay"));
        if (Files.isDirectory(assets)) {
            link.addAll(List.of("-A", assets.toString()));
        }
        for (Path flat : flats) {
            link.add("-R");
            link.add(flat.toString());
        }
        aapt(link.toArray(new String[0]));

        // Symbol lines read "int string app_name 0x7f0f0001" or "int[] styleable Foo { 0x7f040001,
        // 0x7f040002 }"; the split limit of 4 keeps the whole array text as the value, keyed by
        // "type name".
        Map<String, String> linked = new HashMap<>();
        for (String line : Files.readAllLines(symbols)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) linked.put(parts[1] + " " + parts[2], parts[3]);
        }
        // add returns false for a package already seen, so when two AARs share a package only the
        // first one's R.txt is used.
        Set<String> done = new HashSet<>(Set.of(APP_PACKAGE));
        for (String[] library : libraries) {
            if (done.add(library[0])) {
                writeLibraryR(library[0], Paths.get(library[1]), linked, rSources);
            }
        }
        // Collects the app's R from --java together with each library R written above.
        List<File> rFiles;
        try (Stream<Path> walk = Files.walk(rSources)) {
            rFiles = walk.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = javac.getTask(null, files, null, List.of("-d", classes.toString(), "-nowarn", "--release", "17"),
                    null, files.getJavaFileObjectsFromFiles(rFiles)).call();
            // Throwing here stops the build before the test config and the stamp are written.
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }

        Files.createDirectories(testConfig.getParent());
        // manifest and apk are absolute because base was made absolute, so Robolectric can find
        // them from any working directory.
        Files.writeString(testConfig, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        Files.writeString(stampFile, stamp);
    }

    /** Makes target/sources hold exactly the sources of src/main/java and stubs/. */
    static void syncSources(Path base, Path out) throws IOException {
        // Keyed by destination path; stubs files go under a stubs/ subfolder, so a stub and a main
        // source with the same relative path stay separate files.
        Map<Path, Path> wanted = new TreeMap<>();
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) walk::iterator) {
                    // Separators are normalised so the destination built as "stubs/" + rel has one
                    // kind of separator.
                    String rel = dir.relativize(p).toString().replace(File.separatorChar, '/');
                    if (Files.isRegularFile(p) && (rel.endsWith(".java") || rel.endsWith(".kt"))) {
                        wanted.put(out.resolve(root.equals("stubs") ? "stubs/" + rel : rel), p);
                    }
                }
            }
        }
        if (Files.isDirectory(out)) {
            try (Stream<Path> walk = Files.walk(out)) {
                // Reverse order visits children before parents; only regular files are deleted, so
                // emptied folders remain.
                for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    if (Files.isRegularFile(p) && !wanted.containsKey(p)) Files.delete(p);
                }
            }
        }
        for (Map.Entry<Path, Path> e : wanted.entrySet()) {
            byte[] content = Files.readAllBytes(e.getValue());
            // A file is rewritten only when its bytes differ, so unchanged sources keep their
            // modification times.
            if (!Files.exists(e.getKey()) || !Arrays.equals(content, Files.readAllBytes(e.getKey()))) {
                Files.createDirectories(e.getKey().getParent());
                Files.write(e.getKey(), content);
            }
        }
    }

    /** Unpacks classes, res/ and R.txt; returns the AAR's package from its manifest. */
    static String unpackAar(Path aar, Path dir, Path classes) throws IOException {
        // Stays null when the AAR has no manifest or no package attribute, and main then makes no
        // R for it.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // module-info, multi-release versions and jar manifests are skipped,
                            // so one jar's copy cannot land in the shared tree in place of
                            // another's.
                            if (c.isDirectory() || cn.endsWith("module-info.class") || cn.startsWith("META-INF/versions/")
                                    || cn.equals("META-INF/MANIFEST.MF")) continue;
                            Path to = classes.resolve(cn);
                            Files.createDirectories(to.getParent());
                            Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (name.startsWith("res/") || name.equals("R.txt")) {
                    Path to = dir.resolve(name);
                    Files.createDirectories(to.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (name.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        // Takes the first package="..." in the text, e.g. package="androidx.core"
                        // gives androidx.core.
                        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                                .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
        }
        return pkg;
    }

    /** One R for a library package: its own R.txt symbols, with the ids the app's link gave them. */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> linked, Path out) throws IOException {
        // A TreeMap keeps the inner classes in name order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 3) continue;
            String value = linked.get(parts[1] + " " + parts[2]);
            // Symbols that the app's link did not produce are dropped, so every field gets an id
            // from this build.
            if (value == null) continue;
            StringBuilder sb = types.computeIfAbsent(parts[1], k -> new StringBuilder());
            // e.g. "int[] styleable Foo { 0x7f040001 }" becomes "public static int[] Foo = new
            // int[] { 0x7f040001 };".
            if (parts[0].equals("int[]")) {
                sb.append("    public static int[] ").append(parts[2]).append(" = new int[] ").append(value).append(";\n");
            } else {
                sb.append("    public static int ").append(parts[2]).append(" = ").append(value).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n")
                .append(body).append("  }\n"));
        src.append("}\n");
        // Written into the same r-src tree as the app's R, so one compile covers both.
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }

    static void aapt(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add("aapt2");
        command.addAll(Arrays.asList(args));
        // inheritIO sends aapt2's own output to the build log; a non-zero exit throws with the
        // subcommand name, args[0].
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt2 " + args[0] + " failed");
        }
    }

    /**
     * Hashes the AARs in classpath order, then each input file, with folder contents sorted so
     * walk order cannot change the result; paths are hashed with the bytes, so a rename also
     * changes the stamp, and missing inputs add nothing.
     */
    static String stamp(List<Path> aars, Path... inputs) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        List<Path> files = new ArrayList<>(aars);
        for (Path input : inputs) {
            if (Files.isDirectory(input)) {
                try (Stream<Path> walk = Files.walk(input)) {
                    walk.filter(Files::isRegularFile).sorted().forEach(files::add);
                }
            } else if (Files.exists(input)) {
                files.add(input);
            }
        }
        for (Path file : files) {
            digest.update(file.toString().getBytes(StandardCharsets.UTF_8));
            digest.update(Files.readAllBytes(file));
        }
        // The result is 64 hex characters, compared as text with the stamp file.
        return HexFormat.of().formatHex(digest.digest());
    }

    /**
     * True if a regular file exists at any depth.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * A missing folder is a no-op; reverse order deletes children before their parent folders.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
