uniform sampler2D tex;

vec4 sample_frame(vec2 coord) {
    return texture2D(tex, coord);
}
