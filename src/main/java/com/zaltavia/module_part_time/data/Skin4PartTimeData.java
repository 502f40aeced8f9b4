package com.zaltavia.module_part_time.data;

import java.util.List;

/** A part-time offer of part_time_recommend.json: its title, pictures and HTML description. */
public class Skin4PartTimeData {
    public String title;
    public List<String> pic;
    public String content;
}
