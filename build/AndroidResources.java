/*
 * Everything runs from main in one fixed order. It unpacks each AAR under target/aars in sorted
 * order and merges its jars' classes into target/classes. It patches each library's res dir and
 * records that library's manifest package. It then scans those classes for R references to choose
 * which packages get R classes, and only after that runs aapt. Next it reopens the package aapt
 * wrote to add the assets, and finally writes the properties file. The helpers share no state;
 * results pass through the files under target and the aapt argument list built up in main.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step, run by Maven before compiling: unpacks the AAR dependencies copied to target/aars,
 * puts their classes into target/classes, links the app's and the libraries' resources with
 * Debian's aapt into R classes and target/resources.ap_, and writes the test config Robolectric
 * reads to find the manifest and the resource package.
 */
public class AndroidResources {
    /**
     * Finds internal names of R inner classes in class-file bytes: in "androidx/appcompat/R$id"
     * the group is "androidx/appcompat".
     */
    private static final Pattern R_REFERENCE = Pattern.compile("([a-z][\\w/]*)/R\\$");
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path gen = Path.of(args[1]);
        delete(unpacked);
        delete(gen);
        Files.createDirectories(gen);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // The app's own res is the first -S, and aapt lets the leftmost directory win a clash, so
        // app resources override library ones; --auto-add-overlay lets later library dirs add
        // resources the app lacks.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order of the -S dirs and of the class merge, where a later jar's
            // same-named class file replaces an earlier one.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path dir = unpacked.resolve(aar.getFileName().toString());
            unzip(Files.newInputStream(aar), dir);
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(Files.newInputStream(jar), classes);
                }
            }
            Path res = dir.resolve("res");
            // Only AARs with a res dir add a -S entry and a package; such an AAR must also hold
            // AndroidManifest.xml, or readString throws, and one with no package attribute gets no
            // R class.
            if (Files.isDirectory(res)) {
                fixResources(res);
                aapt.add("-S");
                aapt.add(res.toString());
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // R classes are made only for the library packages whose R the bytecode refers to.
        Set<String> referenced = referencedRPackages(classes);
        packages.retainAll(referenced);
        // The TreeSet drops duplicates and sorts, so [b.x, a.y] is passed as "a.y:b.x".
        aapt.addAll(List.of("--extra-packages", String.join(":", new TreeSet<>(packages)),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // A non-zero exit stops the build before the assets or the config are written.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        addAssets(base.resolve("src/main/assets"), target.resolve("resources.ap_"));
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.galsatix.paperwork\n");
    }

    /** aapt v1 refuses non-ASCII asset names, so the assets are added to the package here. */
    private static void addAssets(Path assets, Path apk) throws IOException {
        // The ap_ is opened as a zip file system, so the copies below go into it; the assets dir
        // must exist, or Files.walk throws.
        try (FileSystem zip = FileSystems.newFileSystem(apk, (ClassLoader) null); Stream<Path> files = Files.walk(assets)) {
            // Looping over an Iterable instead of forEach lets Files.copy's IOException leave the
            // method, which a lambda can't throw.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path out = zip.getPath("assets", assets.relativize(file).toString());
                Files.createDirectories(out.getParent());
                Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the library XML that aapt v1 rejects. */
    private static void fixResources(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> files = Files.walk(res)) {
            xmls = files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path xml : xmls) {
            String text = Files.readString(xml);
            String fixed;
            // Any values* dir (values, values-night and so on) gets the values rewrites; XML in
            // every other dir only has "@id/ refs turned into "@+id/ declarations.
            if (xml.getParent().getFileName().toString().startsWith("values")) {
                // The format attribute is dropped only where it comes first: <attr
                // format="reference" name="android:icon"/> becomes <attr name="android:icon"/>.
                fixed = dropDuplicateAttrs(text.replace("<id name=", "<item type=\"id\" name=")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:"));
            } else {
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) {
                Files.writeString(xml, fixed);
            }
        }
    }

    /**
     * Within each declare-styleable block keeps the first attr of each name and removes later
     * ones; text outside the blocks is copied unchanged by appendReplacement and appendTail. A
     * block listing <attr name="color"/> twice keeps only the first.
     */
    private static String dropDuplicateAttrs(String values) {
        Matcher styleable = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL).matcher(values);
        StringBuilder out = new StringBuilder();
        while (styleable.find()) {
            Set<String> seen = new HashSet<>();
            // An attr ends at its own /> or at the first </attr> after it; the leading \s* makes a
            // dropped attr take its indentation with it.
            Matcher attr = Pattern.compile("\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(styleable.group());
            StringBuilder block = new StringBuilder();
            while (attr.find()) {
                // seen.add is false for a name met before, so that attr becomes nothing;
                // quoteReplacement keeps $ and \ in the XML literal.
                attr.appendReplacement(block, seen.add(attr.group(1)) ? Matcher.quoteReplacement(attr.group()) : "");
            }
            attr.appendTail(block);
            styleable.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        styleable.appendTail(out);
        return out.toString();
    }

    /**
     * Bytes are read as ISO-8859-1, one char per byte, so ASCII class names in the constant pool
     * match the regex without parsing the class file.
     */
    private static Set<String> referencedRPackages(Path classes) throws IOException {
        Set<String> found = new HashSet<>();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(classes)) {
            classFiles = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classFiles) {
            Matcher m = R_REFERENCE.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
            while (m.find()) {
                found.add(m.group(1).replace('/', '.'));
            }
        }
        return found;
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped, as are entries whose normalized path falls
                // outside dir, such as "../x"; parent dirs are made per file instead.
                Path out = dir.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
