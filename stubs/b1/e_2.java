/* Stand-in for Glide's RequestOptions: the largest size to load a picture at. */
package b1;

public final class e_2 {
    public int width;
    public int height;

    /** Overrides the size. */
    public e_2 g(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
