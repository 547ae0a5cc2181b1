/*
 * Holds five built-in skin configurations, each written as JSON text in a string field and named
 * by its "type" value: thedream, chinese, cartoon, strange and lifeline. The constructor passes
 * every string to ModelsParser.getModelFromString together with SkinConfig.class. It files each
 * result in a HashMap under a fixed name, so all parsing happens once, eagerly, when an instance
 * is built. getSkinConfig then only looks a name up in that map and returns the stored object, or
 * null when the name is not one of the five keys. The map and strings are instance state, so each
 * new provider parses all five texts again.
 */
package com.dorralia.tgengine.vendor.model.config;

import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.util.HashMap;

/**
 * 模拟从json 获取的皮肤配置信息
 *
 */
public class TestSkinProvider {


    /**
     * Each of the five skin strings holds the same eight top-level sections, in varying order:
     * cover_skin (with nested title and button objects), main_skin, dialog_skin, input_skin,
     * sleep_skin, animate_skin, option_skin and ending_skin (with header_top, header_bottom and
     * content parts). Resource names are plain strings, colors are '#' plus six hex digits, and
     * text sizes and blend_mode are bare JSON numbers. This is the only skin whose four main_skin
     * corner entries are filled in. Its ending parts also use their own backgrounds instead of the
     * end_header, end_content and end_box trio the other four share.
     */
    private String theDream =
            "{\n" +
            "  \"type\": \"thedream\",\n" +
            "  \"cover_skin\": {\n" +
            "    \"background\": \"bg_game_cover\",\n" +
            "    \"title\": {\n" +
            "      \"style\": \"text\",\n" +
            "      \"image\": \"\",\n" +
            "      \"text_color\": \"#ffffff\",\n" +
            "      \"text_size\": 15\n" +
            "    },\n" +
            "    \"button\": {\n" +
            "      \"is_image_style\": false,\n" +
            "      \"img_start\": \"\",\n" +
            "      \"img_continue\": \"\",\n" +
            "      \"img_play_again\": \"\",\n" +
            "      \"img_store\": \"\",\n" +
            "      \"im_share\": \"\",\n" +
            "      \"text_color\": \"#ffffff\",\n" +
            "      \"text_color_pressed\": \"#ffffff\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"background\": \"pic_game_cover_btn_default\",\n" +
            "      \"background_pressed\": \"pic_game_cover_btn_pressed\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"main_skin\": {\n" +
            "    \"layer_top\": \"bg_timeline_layer_top\",\n" +
            "    \"layer_bottom\" : \"bg_timeline_layer_bottom\",\n" +
            "    \"corner_top_left\" : \"pic_timeline_corner_top_left\",\n" +
            "    \"corner_top_right\" : \"pic_timeline_corner_top_right\",\n" +
            "    \"corner_bottom_left\" : \"pic_timeline_corner_bottom_left\",\n" +
            "    \"corner_bottom_right\" : \"pic_timeline_corner_bottom_right\",\n" +
            "    \"blend_mode\" : 1\n" +
            "  },\n" +
            "  \"dialog_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_dialogbox\",\n" +
            "    \"text_size\": 15,\n" +
            "    \"text_color\": \"#cfbfbc\"\n" +
            "  },\n" +
            "  \"input_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_input\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#ff8033\",\n" +
            "    \"tips_text_size\": 14,\n" +
            "    \"tips_text_color\": \"#b59e9e\"\n" +
            "  },\n" +
            "  \"sleep_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_loading\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#ff4d4d\"\n" +
            "  },\n" +
            "  \"animate_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_loading\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#ff4d4d\"\n" +
            "  },\n" +
            "  \"option_skin\": {\n" +
            "    \"default\": \"btn_timeline_option\",\n" +
            "    \"highlight\": \"btn_timeline_option_highlight\",\n" +
            "    \"selected\": \"btn_timeline_option_selected\",\n" +
            "    \"disable\": \"btn_timeline_option_disable\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#4c2b00\",\n" +
            "    \"text_color_selected\": \"#4c2b00\",\n" +
            "    \"text_color_highlight\": \"#fefefe\",\n" +
            "    \"text_color_disable\": \"#f1f1f1\"\n" +
            "  },\n" +
            "  \"ending_skin\": {\n" +
            "    \"header_top\": {\n" +
            "      \"background\": \"pic_timeline_default_end_header_top\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#5f4c49\"\n" +
            "    },\n" +
            "    \"header_bottom\": {\n" +
            "      \"background\": \"pic_timeline_default_end_header_bottom\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#564946\"\n" +
            "    },\n" +
            "    \"content\": {\n" +
            "      \"background\": \"pic_timeline_default_end_content\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#564946\"\n" +
            "    }\n" +
            "  }\n" +
            "}";

    /**
     * Its cover block is the same as theDream's, and its four main_skin corner entries are empty
     * strings. Sleep and animate text share "#4b2b20". In option_skin, highlight, disable and
     * selected text all use "#f5f4f4", which is also the input text color. Those three option
     * states therefore differ from each other only by their background resource names. Only
     * default option text, "#442c02", is colored differently.
     */
    private String chinese =
            "{\n" +
            "  \"type\": \"chinese\",\n" +
            "  \"cover_skin\": {\n" +
            "    \"background\": \"bg_game_cover\",\n" +
            "    \"title\": {\n" +
            "      \"style\": \"text\",\n" +
            "      \"image\": \"\",\n" +
            "      \"text_color\": \"#ffffff\",\n" +
            "      \"text_size\": 15\n" +
            "    },\n" +
            "    \"button\": {\n" +
            "      \"is_image_style\": false,\n" +
            "      \"img_start\": \"\",\n" +
            "      \"img_continue\": \"\",\n" +
            "      \"img_play_again\": \"\",\n" +
            "      \"img_store\": \"\",\n" +
            "      \"im_share\": \"\",\n" +
            "      \"text_color\": \"#ffffff\",\n" +
            "      \"text_color_pressed\": \"#ffffff\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"background\": \"pic_game_cover_btn_default\",\n" +
            "      \"background_pressed\": \"pic_game_cover_btn_pressed\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"main_skin\": {\n" +
            "    \"layer_top\": \"bg_timeline_layer_top\",\n" +
            "    \"layer_bottom\": \"bg_timeline_layer_bottom\",\n" +
            "    \"corner_top_left\": \"\",\n" +
            "    \"corner_top_right\": \"\",\n" +
            "    \"corner_bottom_left\": \"\",\n" +
            "    \"corner_bottom_right\": \"\",\n" +
            "    \"blend_mode\": 1\n" +
            "  },\n" +
            "  \"sleep_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_loading\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#4b2b20\"\n" +
            "  },\n" +
            "  \"animate_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_loading\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#4b2b20\"\n" +
            "  },\n" +
            "  \"dialog_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_dialogbox\",\n" +
            "    \"text_size\": 15,\n" +
            "    \"text_color\": \"#331e1b\"\n" +
            "  },\n" +
            "  \"ending_skin\": {\n" +
            "    \"header_top\": {\n" +
            "      \"background\": \"pic_timeline_default_end_header\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#4e3122\"\n" +
            "    },\n" +
            "    \"header_bottom\": {\n" +
            "      \"background\": \"pic_timeline_default_end_content\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#4e3122\"\n" +
            "    },\n" +
            "    \"content\": {\n" +
            "      \"background\": \"pic_timeline_default_end_box\",\n" +
            "      \"text_size\": 15,\n" +
            "      \"text_color\": \"#4e3122\"\n" +
            "    }\n" +
            "  },\n" +
            "  \"option_skin\": {\n" +
            "    \"default\": \"btn_timeline_option\",\n" +
            "    \"highlight\": \"btn_timeline_option_highlight\",\n" +
            "    \"selected\": \"btn_timeline_option_selected\",\n" +
            "    \"disable\": \"btn_timeline_option_disable\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#442c02\",\n" +
            "    \"text_color_highlight\": \"#f5f4f4\",\n" +
            "    \"text_color_disable\": \"#f5f4f4\",\n" +
            "    \"text_color_selected\": \"#f5f4f4\"\n" +
            "  },\n" +
            "  \"input_skin\": {\n" +
            "    \"background\": \"pic_timeline_default_input\",\n" +
            "    \"text_size\": 14,\n" +
            "    \"text_color\": \"#f5f4f4\",\n" +
            "    \"tips_text_size\": 14,\n" +
            "    \"tips_text_color\": \"#331e1b\"\n" +
            "  }\n" +
            "}";

    /**
     * Apart from color values, this string matches the chinese one entry for entry: same cover
     * block, empty corners, and the same background resources for every section. "#ffd928" is
     * reused for sleep text, animate text and input tip text. "#141532" covers dialog text and all
     * three ending parts. Option highlight, disable and selected text are all "#ffffff", while
     * default option text is "#3d2604".
     */
    private String cartoon =
            "{\n" +
                    "  \"type\": \"cartoon\",\n" +
                    "  \"cover_skin\": {\n" +
                    "    \"background\": \"bg_game_cover\",\n" +
                    "    \"title\": {\n" +
                    "      \"style\": \"text\",\n" +
                    "      \"image\": \"\",\n" +
                    "      \"text_color\": \"#ffffff\",\n" +
                    "      \"text_size\": 15\n" +
                    "    },\n" +
                    "    \"button\": {\n" +
                    "      \"is_image_style\": false,\n" +
                    "      \"img_start\": \"\",\n" +
                    "      \"img_continue\": \"\",\n" +
                    "      \"img_play_again\": \"\",\n" +
                    "      \"img_store\": \"\",\n" +
                    "      \"im_share\": \"\",\n" +
                    "      \"text_color\": \"#ffffff\",\n" +
                    "      \"text_color_pressed\": \"#ffffff\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"background\": \"pic_game_cover_btn_default\",\n" +
                    "      \"background_pressed\": \"pic_game_cover_btn_pressed\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"main_skin\": {\n" +
                    "    \"layer_top\": \"bg_timeline_layer_top\",\n" +
                    "    \"layer_bottom\": \"bg_timeline_layer_bottom\",\n" +
                    "    \"corner_top_left\": \"\",\n" +
                    "    \"corner_top_right\": \"\",\n" +
                    "    \"corner_bottom_left\": \"\",\n" +
                    "    \"corner_bottom_right\": \"\",\n" +
                    "    \"blend_mode\": 1\n" +
                    "  },\n" +
                    "  \"sleep_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#ffd928\"\n" +
                    "  },\n" +
                    "  \"animate_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#ffd928\"\n" +
                    "  },\n" +
                    "  \"dialog_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_dialogbox\",\n" +
                    "    \"text_size\": 15,\n" +
                    "    \"text_color\": \"#141532\"\n" +
                    "  },\n" +
                    "  \"ending_skin\": {\n" +
                    "    \"header_top\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_header\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#141532\"\n" +
                    "    },\n" +
                    "    \"header_bottom\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_content\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#141532\"\n" +
                    "    },\n" +
                    "    \"content\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_box\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#141532\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"option_skin\": {\n" +
                    "    \"default\": \"btn_timeline_option\",\n" +
                    "    \"highlight\": \"btn_timeline_option_highlight\",\n" +
                    "    \"selected\": \"btn_timeline_option_selected\",\n" +
                    "    \"disable\": \"btn_timeline_option_disable\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#3d2604\",\n" +
                    "    \"text_color_highlight\": \"#ffffff\",\n" +
                    "    \"text_color_disable\": \"#ffffff\",\n" +
                    "    \"text_color_selected\": \"#ffffff\"\n" +
                    "  },\n" +
                    "  \"input_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_input\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#ffffff\",\n" +
                    "    \"tips_text_size\": 14,\n" +
                    "    \"tips_text_color\": \"#ffd928\"\n" +
                    "  }\n" +
                    "}";

    /**
     * This string also matches the chinese one in every resource name and size, so only its colors
     * set it apart. Option text is "#ffffff" in all four states, so the option states are told
     * apart only by their background resources. The ending header_top reuses cartoon's "#141532",
     * while header_bottom and content use "#09151b". The blank line after the '=' is only
     * whitespace inside the concatenation.
     */
    private String strange =

            "{\n" +
                    "  \"type\": \"strange\",\n" +
                    "  \"cover_skin\": {\n" +
                    "    \"background\": \"bg_game_cover\",\n" +
                    "    \"title\": {\n" +
                    "      \"style\": \"text\",\n" +
                    "      \"image\": \"\",\n" +
                    "      \"text_color\": \"#ffffff\",\n" +
                    "      \"text_size\": 15\n" +
                    "    },\n" +
                    "    \"button\": {\n" +
                    "      \"is_image_style\": false,\n" +
                    "      \"img_start\": \"\",\n" +
                    "      \"img_continue\": \"\",\n" +
                    "      \"img_play_again\": \"\",\n" +
                    "      \"img_store\": \"\",\n" +
                    "      \"im_share\": \"\",\n" +
                    "      \"text_color\": \"#ffffff\",\n" +
                    "      \"text_color_pressed\": \"#ffffff\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"background\": \"pic_game_cover_btn_default\",\n" +
                    "      \"background_pressed\": \"pic_game_cover_btn_pressed\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"main_skin\": {\n" +
                    "    \"layer_top\": \"bg_timeline_layer_top\",\n" +
                    "    \"layer_bottom\": \"bg_timeline_layer_bottom\",\n" +
                    "    \"corner_top_left\": \"\",\n" +
                    "    \"corner_top_right\": \"\",\n" +
                    "    \"corner_bottom_left\": \"\",\n" +
                    "    \"corner_bottom_right\": \"\",\n" +
                    "    \"blend_mode\": 1\n" +
                    "  },\n" +
                    "  \"sleep_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#56ebf6\"\n" +
                    "  },\n" +
                    "  \"animate_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#56ebf6\"\n" +
                    "  },\n" +
                    "  \"dialog_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_dialogbox\",\n" +
                    "    \"text_size\": 15,\n" +
                    "    \"text_color\": \"#73a0b5\"\n" +
                    "  },\n" +
                    "  \"ending_skin\": {\n" +
                    "    \"header_top\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_header\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#141532\"\n" +
                    "    },\n" +
                    "    \"header_bottom\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_content\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#09151b\"\n" +
                    "    },\n" +
                    "    \"content\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_box\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#09151b\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"option_skin\": {\n" +
                    "    \"default\": \"btn_timeline_option\",\n" +
                    "    \"highlight\": \"btn_timeline_option_highlight\",\n" +
                    "    \"selected\": \"btn_timeline_option_selected\",\n" +
                    "    \"disable\": \"btn_timeline_option_disable\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#ffffff\",\n" +
                    "    \"text_color_highlight\": \"#ffffff\",\n" +
                    "    \"text_color_disable\": \"#ffffff\",\n" +
                    "    \"text_color_selected\": \"#ffffff\"\n" +
                    "  },\n" +
                    "  \"input_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_input\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#79bcd0\",\n" +
                    "    \"tips_text_size\": 14,\n" +
                    "    \"tips_text_color\": \"#ffba31\"\n" +
                    "  }\n" +
                    "}";

    /**
     * This skin departs most from the others. Its cover background is "pic_start" rather than
     * "bg_game_cover", and its title style is "none" with size 20. Its button text is size 17,
     * with its own normal and pressed colors. Its main_skin layer_top is an empty string. Sleep
     * and animate text are size 13, where every other skin here uses 14. Its color values are
     * written with uppercase hex digits.
     */
    private String lifeline =
            "{\n" +
                    "  \"type\": \"lifeline\",\n" +
                    "  \"cover_skin\": {\n" +
                    "    \"background\": \"pic_start\",\n" +
                    "    \"title\": {\n" +
                    "      \"style\": \"none\",\n" +
                    "      \"image\": \"\",\n" +
                    "      \"text_color\": \"#ffffff\",\n" +
                    "      \"text_size\": 20\n" +
                    "    },\n" +
                    "    \"button\": {\n" +
                    "      \"is_image_style\": false,\n" +
                    "      \"img_start\": \"\",\n" +
                    "      \"img_continue\": \"\",\n" +
                    "      \"img_play_again\": \"\",\n" +
                    "      \"img_store\": \"\",\n" +
                    "      \"img_share\": \"\",\n" +
                    "      \"text_color\": \"#4FB8E4\",\n" +
                    "      \"text_color_pressed\": \"#45A5CE\",\n" +
                    "      \"text_size\": 17,\n" +
                    "      \"background\": \"pic_game_cover_btn_default\",\n" +
                    "      \"background_pressed\": \"pic_game_cover_btn_pressed\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"main_skin\": {\n" +
                    "    \"layer_top\": \"\",\n" +
                    "    \"layer_bottom\": \"bg_timeline_layer_bottom\",\n" +
                    "    \"corner_top_left\": \"\",\n" +
                    "    \"corner_top_right\": \"\",\n" +
                    "    \"corner_bottom_left\": \"\",\n" +
                    "    \"corner_bottom_right\": \"\",\n" +
                    "    \"blend_mode\": 1\n" +
                    "  },\n" +
                    "  \"sleep_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 13,\n" +
                    "    \"text_color\": \"#50C8E5\"\n" +
                    "  },\n" +
                    "  \"animate_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_loading\",\n" +
                    "    \"text_size\": 13,\n" +
                    "    \"text_color\": \"#50C8E5\"\n" +
                    "  },\n" +
                    "  \"dialog_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_dialogbox\",\n" +
                    "    \"text_size\": 15,\n" +
                    "    \"text_color\": \"#8FAECE\"\n" +
                    "  },\n" +
                    "  \"ending_skin\": {\n" +
                    "    \"header_top\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_header\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#D6DADB\"\n" +
                    "    },\n" +
                    "    \"header_bottom\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_content\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#8FAECE\"\n" +
                    "    },\n" +
                    "    \"content\": {\n" +
                    "      \"background\": \"pic_timeline_default_end_box\",\n" +
                    "      \"text_size\": 15,\n" +
                    "      \"text_color\": \"#8FAECE\"\n" +
                    "    }\n" +
                    "  },\n" +
                    "  \"option_skin\": {\n" +
                    "    \"default\": \"btn_timeline_option\",\n" +
                    "    \"highlight\": \"btn_timeline_option_highlight\",\n" +
                    "    \"selected\": \"btn_timeline_option_selected\",\n" +
                    "    \"disable\": \"btn_timeline_option_disable\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#C2EAEE\",\n" +
                    "    \"text_color_highlight\": \"#C2EAEE\",\n" +
                    "    \"text_color_disable\": \"#BCBBB7\",\n" +
                    "    \"text_color_selected\": \"#AEAECF\"\n" +
                    "  },\n" +
                    "  \"input_skin\": {\n" +
                    "    \"background\": \"pic_timeline_default_input\",\n" +
                    "    \"text_size\": 14,\n" +
                    "    \"text_color\": \"#52CAE9\",\n" +
                    "    \"tips_text_size\": 14,\n" +
                    "    \"tips_text_color\": \"#597795\"\n" +
                    "  }\n" +
                    "}";


    /**
     * Maps a skin name to its parsed SkinConfig. Only the constructor writes to it, with five
     * distinct keys, and afterwards only getSkinConfig reads it, so within this class its content
     * never changes after construction. The keys are the string literals in the constructor, not
     * the "type" values inside the JSON. Renaming a "type" in one of the strings alone does not
     * change the name that skin is looked up by.
     */
    private HashMap<String, SkinConfig> mSkinConfigs = new HashMap<String, SkinConfig>();

    /**
     * The string fields and the map are initialized before this body runs, which is why all five
     * texts are already available here. The constructor parses them one after another. Because the
     * five keys are distinct, the order of the put calls has no effect on the finished map; a
     * repeated key would silently replace the earlier entry. Any exception thrown while parsing
     * one string propagates out of the constructor, and no provider instance is produced.
     */
    public TestSkinProvider() {
        // The explicit type argument fixes the generic return type to SkinConfig, and
        // SkinConfig.class is passed along with the text. Whatever the parser returns is stored
        // unchanged. If it were null, a lookup of "chinese" would return null just like an unknown
        // name, since HashMap.get gives null in both cases.
        mSkinConfigs.put("chinese", ModelsParser.<SkinConfig>getModelFromString(chinese, SkinConfig.class));
        // The key is the all-lowercase "thedream", matching the JSON type value rather than the
        // camel-case field name theDream. Lookups must use the lowercase form, because HashMap
        // compares keys with String.equals, which is case-sensitive.
        mSkinConfigs.put("thedream", ModelsParser.<SkinConfig>getModelFromString(theDream, SkinConfig.class));
        // Same pattern as the lines around it: one parse, one entry, keyed by the same word as the
        // string's "type" value.
        mSkinConfigs.put("strange", ModelsParser.<SkinConfig>getModelFromString(strange, SkinConfig.class));
        // The cartoon entry goes in after strange even though its field is declared earlier in the
        // class. With distinct keys, this ordering has no effect on lookups.
        mSkinConfigs.put("cartoon", ModelsParser.<SkinConfig>getModelFromString(cartoon, SkinConfig.class));
        // After this put, the map holds exactly five entries, one per skin string declared above.
        // A sixth skin needs both a new string field and a matching put here, or it can never be
        // found.
        mSkinConfigs.put("lifeline", ModelsParser.<SkinConfig>getModelFromString(lifeline, SkinConfig.class));
    }

    /**
     * Returns the config stored under the exact name given. For example, "cartoon" yields the
     * parsed cartoon config, while "Cartoon" or "cartoon " with a trailing space yields null. A
     * null argument also yields null, since no null key is ever put. Despite the parameter name,
     * the argument is compared only against the five skin names used as keys in the constructor.
     */
    public SkinConfig getSkinConfig(String packageName) {
        // No parsing or copying happens here. Every call for a given name returns the same object
        // built in the constructor. A caller that modifies that object therefore changes what
        // later callers of this provider receive.
        return mSkinConfigs.get(packageName);
    }

}
