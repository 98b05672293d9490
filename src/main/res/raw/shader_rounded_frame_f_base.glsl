// Draws the frame, leaving transparent the pixels outside the rounded corners of the chosen sides.
precision mediump float;
varying vec2 tc;
varying vec2 view_pos;
uniform vec2 frame_size;
uniform vec2 corners_pos;
uniform float corner_radius;

#shader_type_specific_functions

void main() {
    vec2 p = view_pos * frame_size;
    float r = corner_radius;
    bool left = p.x < r && corners_pos.x > 0.5;
    bool right = p.x > frame_size.x - r && corners_pos.y > 0.5;
    bool edge = p.y < r || p.y > frame_size.y - r;
    if (r > 0.0 && edge && (left || right)) {
        vec2 center = vec2(left ? r : frame_size.x - r, p.y < r ? r : frame_size.y - r);
        if (distance(p, center) > r) {
            gl_FragColor = vec4(0.0);
            return;
        }
    }
    gl_FragColor = sample_frame(tc);
}
