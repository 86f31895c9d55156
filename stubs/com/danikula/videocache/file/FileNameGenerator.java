// Stand-in for AndroidVideoCache (com.danikula:videocache, not served by Maven Central): names a cached file after its URL.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
