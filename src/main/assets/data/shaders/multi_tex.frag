// Pixel grid cells: u_texture holds each cell's palette index, u_texture_status whether the cell is
// done, u_texture_palette the colour of each index and u_texture_visibility whether the index is
// shown. Done cells take the done mask tinted with u_color_done, open cells the undone mask in the
// cell's colour.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_texture_status;
uniform sampler2D u_texture_mask_done;
uniform sampler2D u_texture_mask_undone;
uniform sampler2D u_texture_palette;
uniform sampler2D u_texture_visibility;
uniform ivec2 u_image_size;
uniform vec4 u_color_done;

void main() {
    vec2 cells = vec2(u_image_size);
    vec2 inCell = fract(v_texCoords * cells);
    float index = texture2D(u_texture, v_texCoords).r;
    vec4 status = texture2D(u_texture_status, v_texCoords);
    vec4 color = texture2D(u_texture_palette, vec2(index, 0.5));
    float visible = texture2D(u_texture_visibility, vec2(index, 0.5)).r;
    vec4 done = texture2D(u_texture_mask_done, inCell) * u_color_done;
    vec4 undone = texture2D(u_texture_mask_undone, inCell) * color;
    vec4 cell = mix(undone, done, step(0.5, status.r));
    gl_FragColor = v_color * vec4(cell.rgb, cell.a * visible);
}
