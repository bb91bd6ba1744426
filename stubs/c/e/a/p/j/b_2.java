package c.e.a.p.j;

/** The image loader's Transition: how a loaded image appears. This loader shows it at once. */
public interface b_2 {
}
