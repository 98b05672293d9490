// Full-viewport quad: passes the frame's texture coordinate and the position in the viewport (0..1).
attribute vec4 in_pos;
attribute vec4 in_tc;
uniform mat4 tex_mat;
varying vec2 tc;
varying vec2 view_pos;

void main() {
    gl_Position = in_pos;
    tc = (tex_mat * in_tc).xy;
    view_pos = in_pos.xy * 0.5 + 0.5;
}
