#extension GL_OES_EGL_image_external : require
uniform samplerExternalOES tex;

vec4 sample_frame(vec2 coord) {
    return texture2D(tex, coord);
}
