/* Stand-in for the photo-filter library's native NativeImageProcessor library: empty, it exists so that
   System.loadLibrary("NativeImageProcessor") succeeds; the filters in stubs/imagefilter are plain Java. */
