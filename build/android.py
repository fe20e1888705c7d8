#!/usr/bin/env python3
"""Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies the sources that are in the build (src/main/java less build/excluded.txt, and the
   stand-in libraries under stubs/android) into target/gen/src, which both compilers read.
2. Unpacks every AAR that maven-dependency-plugin copied into target/aars: classes.jar (and
   libs/*.jar) into target/classes, res/ into target/aar-res, rewritten for Debian's aapt 1.
3. Links src/main/res with the library resources into target/app.ap_ and writes R.java for the
   app, every library package and ru.sybetra.skudmodule.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.
"""
import glob, json, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "ru.sybetra.smarthome"
EXTRA_PACKAGES = ["ru.sybetra.skudmodule"]


def copy_sources():
    out = os.path.join(T, "gen", "src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    excluded = set()
    with open(os.path.join(ROOT, "build", "excluded.txt")) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    for base in ("src/main/java", "stubs/android"):
        top = os.path.join(ROOT, base)
        for dirpath, _, names in os.walk(top):
            for n in names:
                src = os.path.join(dirpath, n)
                rel = os.path.relpath(src, ROOT)
                if rel in excluded:
                    continue
                dst = os.path.join(out, os.path.relpath(src, top))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)


def rewrite_res(res):
    """Makes today's library resources readable by aapt 1."""
    for d in list(os.listdir(res)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            s = f.read()
        o = s
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith("values"):
            s = re.sub(r"<id name=", '<item type="id" name=', s)
            s = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", s)
            s = re.sub(r'(<item type="id" name="[^"]*")>\s*</id>', r"\1/>", s)
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
                MACROS[name] = value
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
            s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
            s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", s)
            s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        if folder.startswith("layout"):
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            with open(path, "w", encoding="utf-8") as f:
                f.write(s)


MACROS = {}


def unpack_aars():
    aars = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    stamp = os.path.join(T, "aar-res.json")
    if os.path.exists(stamp) and os.path.isdir(os.path.join(T, "classes", "androidx")):
        with open(stamp) as f:
            done = json.load(f)
        if done["aars"] == [os.path.basename(a) for a in aars]:
            return done["res"], done["packages"]
    res_dirs, packages = unpack(aars)
    with open(stamp, "w") as f:
        json.dump({"aars": [os.path.basename(a) for a in aars], "res": res_dirs, "packages": packages}, f)
    return res_dirs, packages


def unpack(aars):
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    resroot = os.path.join(T, "aar-res")
    shutil.rmtree(resroot, ignore_errors=True)
    res_dirs, packages = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            m = re.search(r'package="([^"]+)"', manifest)
            if m:
                packages.append(m.group(1))
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    tmp = os.path.join(T, "aar-jars", name, entry)
                    os.makedirs(os.path.dirname(tmp), exist_ok=True)
                    with open(tmp, "wb") as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(tmp) as jar:
                        for c in jar.namelist():
                            if c.endswith(".class") and not c.startswith("META-INF/versions"):
                                jar.extract(c, classes)
                            elif c.startswith("META-INF/") and c.endswith(".kotlin_module"):
                                jar.extract(c, classes)
            res_entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if res_entries:
                out = os.path.join(resroot, name)
                for e in res_entries:
                    z.extract(e, out)
                res_dirs.append(os.path.join(out, "res"))
    for r in res_dirs:
        rewrite_res(r)
    if MACROS:
        for r in res_dirs:
            for path in glob.glob(os.path.join(r, "*", "*.xml")):
                with open(path, encoding="utf-8") as f:
                    s = f.read()
                n = re.sub(r"@macro/(\w+)", lambda m: MACROS.get(m.group(1), m.group(0)), s)
                if n != s:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(n)
    declare_lstar(res_dirs)
    return res_dirs, sorted(set(packages))


def declare_lstar(res_dirs):
    """Declares the renamed android_lStar attr once, so the styleables that name it link."""
    for r in res_dirs:
        for path in glob.glob(os.path.join(r, "values", "*.xml")):
            with open(path, encoding="utf-8") as f:
                if 'name="android_lStar"' in f.read():
                    os.makedirs(os.path.join(T, "aar-res", "_lstar", "res", "values"), exist_ok=True)
                    with open(os.path.join(T, "aar-res", "_lstar", "res", "values", "attrs.xml"), "w") as o:
                        o.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
                    res_dirs.append(os.path.join(T, "aar-res", "_lstar", "res"))
                    return


def link(res_dirs, packages):
    gen = os.path.join(T, "gen", "r")
    inputs = [os.path.join(ROOT, "src", "main", x) for x in ("res", "assets", "AndroidManifest.xml")]
    sig = repr(sorted((p, os.path.getmtime(p), os.path.getsize(p)) for i in inputs
                      for p in ([i] if os.path.isfile(i) else glob.glob(i + "/**", recursive=True))))
    stamp = os.path.join(T, "app.ap_.sig")
    if not (os.path.exists(stamp) and open(stamp).read() == sig and os.path.isdir(gen)):
        aapt(gen, res_dirs, packages)
        with open(stamp, "w") as f:
            f.write(sig)
    shutil.copytree(gen, os.path.join(T, "gen", "src"), dirs_exist_ok=True)


def aapt(gen, res_dirs, packages):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "app.ap_"),
           "--extra-packages", ":".join(p for p in packages + EXTRA_PACKAGES if p != PACKAGE),
           "-S", app_res()]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    add_navigation_class(gen)


def app_res():
    """The app's resources as aapt 1 reads them: it has no navigation type, so the graphs go in
    as xml resources (R.navigation is added back to R.java after linking), and it needs "@+id/"
    where a graph names an id before declaring it."""
    out = os.path.join(T, "app-res")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), out)
    nav = os.path.join(out, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(out, "xml"), exist_ok=True)
        for n in os.listdir(nav):
            with open(os.path.join(nav, n), encoding="utf-8") as f:
                graph = f.read().replace('"@id/', '"@+id/')
            with open(os.path.join(out, "xml", n), "w", encoding="utf-8") as f:
                f.write(graph)
            os.remove(os.path.join(nav, n))
        os.rmdir(nav)
    for path in glob.glob(os.path.join(out, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            s = f.read()
        if "@navigation/" in s:
            with open(path, "w", encoding="utf-8") as f:
                f.write(s.replace("@navigation/", "@xml/"))
    return out


def add_navigation_class(gen):
    """Declares R.navigation.X for every graph, with the id aapt gave R.xml.X."""
    graphs = [n[:-4] for n in os.listdir(os.path.join(ROOT, "src", "main", "res", "navigation"))]
    path = os.path.join(gen, *PACKAGE.split("."), "R.java")
    with open(path, encoding="utf-8") as f:
        s = f.read()
    ids = {n: re.search(r"public static final int %s=(0x[0-9a-f]+);" % n, s.split("public static final class xml")[1]).group(1)
           for n in graphs}
    cls = "    public static final class navigation {\n" + "".join(
        "        public static final int %s=%s;\n" % (n, i) for n, i in sorted(ids.items())) + "    }\n"
    s = s[:s.rindex("}")] + cls + "}\n"
    with open(path, "w", encoding="utf-8") as f:
        f.write(s)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    copy_sources()
    res_dirs, packages = unpack_aars()
    link(res_dirs, packages)
    test_config()
