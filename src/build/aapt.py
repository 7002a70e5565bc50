#!/usr/bin/env python3
"""Build step: unpacks the AARs, pins the committed R.java ids and runs Debian's aapt.

Usage: aapt.py BASEDIR TARGETDIR
1. Unpack the AARs that Maven copied to TARGETDIR/aar: their classes into aar/aars.jar (javac and
   the tests take it), their res/ and AndroidManifest.xml into aar/NAME/.
2. Write TARGETDIR/generated-res/values/public.xml: a <public> line with the committed id for each
   name of src/main/java/com/mivalix/yzgkj/R.java that res/ (or an AAR's res/) defines, and an
   <item type="id"> for each committed id.
3. aapt packages the app's res/ and assets/ with the AARs' res/ into TARGETDIR/resources.ap_ and
   generates R for the app, for com.login.module.res and for each AAR package with resources.
"""
import io, os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, target = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(target, "aar")
main = os.path.join(base, "src", "main")

# 1. unpack the AARs: all their classes into one aars.jar, each res/ beside its AAR
lib_res, lib_packages, seen = [], [], set()
with zipfile.ZipFile(os.path.join(aar_dir, "aars.jar"), "w") as out:
    for aar_name in sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar")):
        folder = os.path.join(aar_dir, aar_name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, aar_name)) as aar:
            aar.extractall(folder, [e for e in aar.namelist() if e == "AndroidManifest.xml" or e.startswith("res/")])
            with zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as classes:
                for entry in classes.namelist():
                    if entry not in seen and not entry.endswith("/") and not entry.startswith("META-INF/"):
                        seen.add(entry)
                        out.writestr(entry, classes.read(entry))
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            lib_res.append(res)
            lib_packages.append(ET.parse(os.path.join(folder, "AndroidManifest.xml")).getroot().get("package"))

# 2. public.xml from the committed R.java
committed = {}
kind = None
for line in open(os.path.join(main, "java", "com", "mivalix", "yzgkj", "R.java"), encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"static final int (\w+)\s*=\s*(-?\w+);", line)
    if m and kind != "styleable":
        committed[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "drawable": "drawable", "fraction": "fraction"}
res_dirs = [os.path.join(main, "res")] + lib_res
for res in res_dirs:
    if not os.path.isdir(res):
        continue
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        path = os.path.join(res, folder)
        for f in os.listdir(path):
            if kind != "values":
                defined.add((kind, f.split(".")[0]))
                continue
            if f == "public.xml":
                continue
            for el in ET.parse(os.path.join(path, f)).getroot().iter():
                name = el.get("name")
                if el.tag == "item" and el.get("type"):
                    defined.add((el.get("type"), name))
                elif el.tag in VALUE_TAGS and name and not name.startswith("android:"):
                    defined.add((VALUE_TAGS[el.tag], name))

gen_values = os.path.join(target, "generated-res", "values")
os.makedirs(gen_values, exist_ok=True)
with open(os.path.join(gen_values, "public.xml"), "w", encoding="utf-8") as out:
    out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for (kind, name), rid in sorted(committed.items(), key=lambda kv: kv[1]):
        if kind == "id":
            out.write(f'    <item type="id" name="{name}"/>\n')
        if kind == "id" or (kind, name) in defined:
            out.write(f'    <public type="{kind}" name="{name}" id="0x{rid:08x}"/>\n')
    out.write("</resources>\n")

# 3. aapt
r_dir = os.path.join(target, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(main, "AndroidManifest.xml"),
       "-I", "/usr/share/android-framework-res/framework-res.apk",
       "-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
       "--extra-packages", ":".join(["com.login.module.res"] + lib_packages)]
for res in [os.path.join(main, "res"), os.path.dirname(gen_values)] + lib_res:
    if os.path.isdir(res):
        cmd += ["-S", res]
if os.path.isdir(os.path.join(main, "assets")):
    cmd += ["-A", os.path.join(main, "assets")]
sys.exit(subprocess.run(cmd).returncode)
