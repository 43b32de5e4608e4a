// Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path, so this
// unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), hands each AAR's
// res/ to Debian's aapt, and lets aapt write R (final ids) and the resource package that Robolectric loads.
// Arguments: project dir, build dir, framework-res.apk.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Runs in a fixed order: classes from main AARs go to target/classes, then test-only AARs go
     * to test-classes, then one aapt call builds R and the resource package. Arguments are read by
     * position (project, build, framework-res.apk), so a missing argument fails with an index
     * error before any file is written.
     */
    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), build = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path mainAars = build.resolve("aars/main"), allAars = build.resolve("aars/all");
        // File names of main AARs are collected so the aars/all pass can skip them. An AAR present
        // in both folders is unpacked only once, into classes.
        Set<String> mainNames = list(mainAars).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the package names sorted and without duplicates, so the --extra-packages
        // value is the same on every run.
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(mainAars)) {
            unpack(aar, build.resolve("classes"), build.resolve("aar-res"), resDirs, packages);
        }
        for (Path aar : list(allAars)) {
            if (!mainNames.contains(aar.getFileName().toString())) {
                // Null targets mean only classes are extracted: test-only AARs give no -S
                // directory and no R package.
                unpack(aar, build.resolve("test-classes"), null, null, null);
            }
        }
        Path rDir = build.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m makes aapt create package folders under the -J directory, and -f overwrites older
        // output. The project's own res is the first -S, and aapt gives earlier -S directories
        // precedence, so it wins over an AAR resource of the same name. --auto-add-overlay lets
        // the later directories add resources that the first one lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", project.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // The flag is passed only when at least one AAR both ships a non-empty R.txt and declares
        // a package. aapt then also writes an R class for each listed package, with the same ids.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", build.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Returns the .aar files sorted by path, so unpack order and -S order are stable. A missing
     * directory returns an empty list rather than failing.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unpack(Path aar, Path classesOut, Path resOut, List<String> resDirs, Set<String> packages) throws IOException {
        // Strips only a trailing .aar, so lib-1.0.aar extracts its resources to
        // aar-res/lib-1.0/res.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        boolean hasR = false;
        String pkg = null;
        Path res = resOut == null ? null : resOut.resolve(name).resolve("res");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // Matches classes.jar and any .jar at any depth under libs/, such as libs/a/b.jar.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzipJar(in, classesOut);
                    }
                } else if (res != null && n.startsWith("res/")) {
                    // substring(4) drops the "res/" prefix, so res/values/v.xml is written to
                    // <res>/values/v.xml.
                    Path out = res.resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] data = readAll(zip.getInputStream(e));
                    if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        // aapt v1 takes neither <id name=..> nor the API 31 attribute android:lStar.
                        String xml = new String(data, "UTF-8");
                        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        // Removes each whole line that mentions the attribute, including its
                        // newline.
                        xml = xml.replaceAll("(?m)^.*android:lStar.*$\\n?", "");
                        data = xml.getBytes("UTF-8");
                    }
                    Files.write(out, data);
                } else if (n.equals("R.txt")) {
                    // ZipEntry.getSize is -1 when the size is unknown, and that also counts as
                    // having an R.txt. Only an explicit 0 counts as empty.
                    hasR = e.getSize() != 0;
                } else if (n.equals("AndroidManifest.xml")) {
                    // Finds the first package="..." text by regex rather than by XML parsing. With
                    // no match, pkg stays null and the AAR adds no R package.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(e)), "UTF-8"));
                    pkg = m.find() ? m.group(1) : null;
                }
            }
        }
        // The directory exists only if at least one res/ entry was written, so AARs without
        // resources add no -S.
        if (res != null && Files.isDirectory(res)) {
            resDirs.add(res.toString());
        }
        if (packages != null && hasR && pkg != null) {
            packages.add(pkg);
        }
    }

    /**
     * Writes only .class entries, at their path inside the jar. A class that an earlier jar
     * already wrote is overwritten by the later one.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) {
                continue;
            }
            Path target = out.resolve(e.getName());
            Files.createDirectories(target.getParent());
            // ZipInputStream returns end of stream at the end of the current entry, so readAll
            // reads one class file only.
            Files.write(target, readAll(zin));
        }
    }

    /**
     * Reads in 8 KB chunks until read returns no more bytes. It leaves the stream open for the
     * caller.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
