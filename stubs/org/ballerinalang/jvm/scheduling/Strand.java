// Stand-in for the language runtime's strand, which is not to be had here.
package org.ballerinalang.jvm.scheduling;

/**
 * The strand a function runs on: its cancel flag, and the stack of frames that a yielded function
 * saves and a resumed one pops, resumeIndex being the number of saved frames.
 */
public class Strand {

    public boolean cancel;
    public int resumeIndex;
    public Object[] frames = new Object[100];
}
