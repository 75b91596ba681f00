// Runs in Maven's initialize phase (gmavenplus), after Maven resolved the dependencies.
// 1. Every AAR is unpacked to <build>/aar/{main,test}/<g.a-v>/ and its classes (classes.jar plus
//    libs/*.jar, merged) become the artifact's file, so kotlinc, javac and surefire see AARs like jars.
//    Classes that still use the old support library are moved to AndroidX by jetifier, as Gradle's
//    android.enableJetifier does; where jetifier has no mapping they stay as they are.
//    <build>/aar/main-aars.txt lists the main AAR folders in Maven order (for aapt and r-classes.py).
// 2. <build>/src is made: a tree of links to the files of src/main/java named by app.sources
//    (and app.sources.extra), plus every file under stubs/*/. It is the main source folder.
// 3. <build>/android-attrs.txt: the framework's attr ids (android.R.attr of android-all), for r-classes.py.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.core.utils.Log
import com.android.tools.build.jetifier.core.utils.LogConsumer
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

File buildDir = new File(project.build.directory)
File baseDir = project.basedir

// ---- 1. AARs
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'
handler.addedToClasspath = true
handler.language = 'java'

def usesSupportLibrary = { File jar ->
    new ZipFile(jar).withCloseable { zip ->
        zip.entries().any { ZipEntry e ->
            e.name.endsWith('.class') && new String(zip.getInputStream(e).bytes, 'ISO-8859-1').contains('android/support/')
        }
    }
}
// jetifier's own messages (classes it has no mapping for) go to Maven's debug log
Log.INSTANCE.logConsumer = [error: { log.debug(it) }, warning: { log.debug(it) }, info: { log.debug(it) }, verbose: { log.debug(it) }] as LogConsumer
def jetify = { File jar ->
    if (!usesSupportLibrary(jar)) return
    File out = new File(jar.path + '.jetified')
    try {
        def processor = Processor.getField('Companion').get(null).createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
        processor.transform([new FileMapping(jar, out)] as Set, false)
        jar.delete()
        out.renameTo(jar)
    } catch (Exception e) {
        out.delete()
        log.info("jetifier leaves ${jar.parentFile.name} as it is: ${e.message}")
    }
}

def mainAars = []
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) {
        return
    }
    boolean supportLibrary = a.groupId == 'com.android.support'
    boolean test = a.scope == 'test'
    File dir = new File(buildDir, "aar/${test ? 'test' : 'main'}/${a.groupId}.${a.artifactId}-${a.version}")
    File classes = new File(dir, 'all-classes.jar')
    File done = new File(dir, '.done')
    String stamp = a.file.path + ' (jetified)'
    if (!done.exists() || done.text != stamp || done.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { ZipEntry e ->
                if (e.directory) return
                File out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        // classes.jar and libs/*.jar as one jar
        def jars = []
        if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << it }
        def seen = new HashSet<String>()
        new ZipOutputStream(new FileOutputStream(classes)).withCloseable { zos ->
            jars.each { jar ->
                new ZipFile(jar).withCloseable { zip ->
                    zip.entries().each { ZipEntry e ->
                        if (e.directory || !seen.add(e.name)) return
                        zos.putNextEntry(new ZipEntry(e.name))
                        zos << zip.getInputStream(e)
                        zos.closeEntry()
                    }
                }
            }
        }
        if (!supportLibrary) jetify(classes)
        done.text = stamp
    }
    a.file = classes
    a.artifactHandler = handler
    if (!test && a.scope != 'provided') {
        mainAars << dir.path
    }
}
// plain jars of the app that use the old support library: a jetified copy
project.artifacts.each { a ->
    if (a.type != 'jar' || a.file == null || !(a.scope in ['compile', 'runtime'])) return
    File copy = new File(buildDir, "jetified/${a.groupId}.${a.artifactId}-${a.version}.jar")
    File none = new File(copy.path + '.none')
    if (!copy.exists() && !none.exists()) {
        copy.parentFile.mkdirs()
        if (usesSupportLibrary(a.file)) {
            Files.copy(a.file.toPath(), copy.toPath())
            jetify(copy)
        } else {
            none.text = a.file.path
        }
    }
    if (copy.exists()) a.file = copy
}
new File(buildDir, 'aar').mkdirs()
new File(buildDir, 'aar/main-aars.txt').text = mainAars.join('\n') + '\n'

// ---- 2. the source tree
def words = { String s -> (s ?: '').split(/\s+/).findAll { it } }
def prop = { String k -> session.userProperties[k] ?: project.properties[k] }
def entries = words(prop('app.sources')) + words(prop('app.sources.extra'))
def includes = entries.findAll { !it.startsWith('!') }.collect { it.replaceAll('/+$', '') }
def excludes = entries.findAll { it.startsWith('!') }.collect { it.substring(1).replaceAll('/+$', '') }
def under = { String rel, List<String> roots -> roots.any { rel == it || rel.startsWith(it + '/') } }

File srcOut = new File(buildDir, 'src')
if (srcOut.exists()) {
    Files.walk(srcOut.toPath()).sorted(Comparator.reverseOrder()).each { Path p -> Files.delete(p) }
}
srcOut.mkdirs()
def linked = [:]
def link = { File file, String rel, String from ->
    if (linked.containsKey(rel)) {
        throw new IllegalStateException("${rel} stands twice: ${linked[rel]} and ${from}")
    }
    linked[rel] = from
    File out = new File(srcOut, rel)
    out.parentFile.mkdirs()
    Files.createSymbolicLink(out.toPath(), file.toPath().toAbsolutePath())
}
File javaRoot = new File(baseDir, 'src/main/java')
javaRoot.eachFileRecurse { File f ->
    if (!f.file || !(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
    String rel = javaRoot.toPath().relativize(f.toPath()).toString()
    if (under(rel, includes) && !under(rel, excludes)) {
        link(f, rel, 'src/main/java')
    }
}
new File(baseDir, 'stubs').listFiles()?.findAll { it.directory }?.sort()?.each { File thing ->
    thing.eachFileRecurse { File f ->
        if (!f.file || !(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        link(f, thing.toPath().relativize(f.toPath()).toString(), 'stubs/' + thing.name)
    }
}
log.info("app sources: ${linked.size()} files from ${includes.size()} folders (${excludes.size()} left out) and stubs/")

// ---- 3. framework attr ids
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }
File attrs = new File(buildDir, 'android-attrs.txt')
if (androidAll != null && (!attrs.exists() || attrs.lastModified() < androidAll.file.lastModified())) {
    def loader = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null)
    def cls = loader.loadClass('android.R$attr')
    attrs.text = cls.fields.findAll { it.type == int.class }.collect { "${it.name} ${it.getInt(null)}" }.join('\n') + '\n'
}
