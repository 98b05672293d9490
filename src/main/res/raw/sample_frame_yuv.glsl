uniform sampler2D y_tex;
uniform sampler2D u_tex;
uniform sampler2D v_tex;

// BT.601 limited range to RGB.
vec4 sample_frame(vec2 coord) {
    float y = texture2D(y_tex, coord).r * 1.16438;
    float u = texture2D(u_tex, coord).r;
    float v = texture2D(v_tex, coord).r;
    return vec4(
        y + 1.59603 * v - 0.874202,
        y - 0.391762 * u - 0.812968 * v + 0.531668,
        y + 2.01723 * u - 1.08563,
        1.0);
}
