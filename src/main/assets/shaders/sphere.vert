// Placeholder sphere shader: SpriteBatch's attributes and u_projTrans, plus the per-ball
// attributes the code sets (a_ballPos, a_axisX/Y/Z, a_lightDir, a_spot1..3).
attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
attribute vec4 a_ballPos;
attribute vec4 a_axisX;
attribute vec4 a_axisY;
attribute vec4 a_axisZ;
attribute vec4 a_lightDir;
attribute vec4 a_spot1;
attribute vec4 a_spot2;
attribute vec4 a_spot3;
uniform mat4 u_projTrans;
varying vec4 v_color;
varying vec2 v_texCoords;
varying float v_light;

void main() {
    v_color = a_color;
    v_color.a = v_color.a * (255.0 / 254.0);
    v_texCoords = a_texCoord0;
    // Plain shading: the spots brighten the ball a little; the rest is not used yet.
    float spots = a_spot1.x + a_spot2.x + a_spot3.x;
    float unused = dot(a_ballPos + a_axisX + a_axisY + a_axisZ + a_lightDir, vec4(0.0));
    v_light = 0.8 + 0.2 * clamp(spots + unused, 0.0, 1.0);
    gl_Position = u_projTrans * a_position;
}
