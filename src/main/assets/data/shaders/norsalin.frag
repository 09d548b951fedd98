// Norsalin preview: brightness, contrast and an unsharp mask over the source image. u_step is the
// distance of the mask's neighbour samples in texture units.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_contrast;
uniform float u_brightness;
uniform float u_unsharp_mask;
uniform vec2 u_step;

void main() {
    vec4 center = texture2D(u_texture, v_texCoords);
    vec4 blur = (texture2D(u_texture, v_texCoords + vec2(u_step.x, 0.0))
        + texture2D(u_texture, v_texCoords - vec2(u_step.x, 0.0))
        + texture2D(u_texture, v_texCoords + vec2(0.0, u_step.y))
        + texture2D(u_texture, v_texCoords - vec2(0.0, u_step.y))) * 0.25;
    vec3 sharp = center.rgb + (center.rgb - blur.rgb) * u_unsharp_mask;
    vec3 color = (sharp - 0.5) * u_contrast + 0.5 + u_brightness;
    gl_FragColor = v_color * vec4(clamp(color, 0.0, 1.0), center.a);
}
