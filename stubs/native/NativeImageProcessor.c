/* Placeholder for the photo-filters library's native NativeImageProcessor, which
 * PhotoEditeActivity loads in its static block. The filter stand-ins in stubs/ do their pixel
 * work in Java, so this library exports nothing. */
