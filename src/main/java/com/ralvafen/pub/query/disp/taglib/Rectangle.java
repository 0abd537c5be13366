/*
 * Rectangle given by an origin point, a width and a height, with a test of whether one rectangle's
 * origin lies strictly inside the other's span.
 */
package com.ralvafen.pub.query.disp.taglib;

public class Rectangle {


    public Rectangle(int dotX, int dotY, int width, int height) {
        this.dotX = dotX;
        this.dotY = dotY;
        this.width = width;
        this.height = height;
    }

    // Checks whether the origin of one rectangle lies within the extent of the other.
    public boolean contains(Rectangle R2) {
        // Orders the pair so x1R has the smaller dotX. Edges are strict: A(0,0,10,10) holds B at
        // (5,5) but not B at (10,0), since 10 < 10 fails.
        Rectangle x1R = this, x2R = R2;
        if (dotX > R2.dotX) {
            x1R = R2;
            x2R = this;
        }
        else if (dotX == R2.dotX) {
            if ((x1R.dotY < x2R.dotY) && (x2R.dotY < x1R.dotY + x1R.height)) return true;
            else if ((x2R.dotY < x1R.dotY) && (x1R.dotY < x2R.dotY + x2R.height)) return true;
            else if (x1R.dotY == x2R.dotY) return true;
            else return false;
        }

        if ((x1R.dotX < x2R.dotX) && (x2R.dotX < x1R.dotX + x1R.width)) {
            if (x1R.dotY == x2R.dotY) return true;
            else {
                if ((x1R.dotY < x2R.dotY) && (x2R.dotY < x1R.dotY + x1R.height)) return true;
                else if ((x2R.dotY < x1R.dotY) && (x1R.dotY < x2R.dotY + x2R.height)) return true;
                else return false;
            }
        } else return false;
    }

    private int dotX, dotY, width, height;
}
