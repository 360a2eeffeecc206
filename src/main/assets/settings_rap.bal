{"variant":{"width": 340, "height": 640},
 "views":[
  {"name": "close_btn", "type": "Button", "left": 285, "top": 5, "width": 50, "height": 50, "text": "✖", "textsize": 18},
  {"name": "lang_img", "type": "Label", "left": 10, "top": 60, "width": 40, "height": 50},
  {"name": "lang_btn", "type": "Button", "left": 55, "top": 60, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "hotelconf_img", "type": "Label", "left": 10, "top": 115, "width": 40, "height": 50},
  {"name": "hotelconf_btn", "type": "Button", "left": 55, "top": 115, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "blesettings_img", "type": "Label", "left": 10, "top": 170, "width": 40, "height": 50},
  {"name": "blesettings_btn", "type": "Button", "left": 55, "top": 170, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "enableauth_img", "type": "Label", "left": 10, "top": 225, "width": 40, "height": 50},
  {"name": "enableauth_btn", "type": "Button", "left": 55, "top": 225, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "cancelpro_img", "type": "Label", "left": 10, "top": 280, "width": 40, "height": 50},
  {"name": "cancelpro_btn", "type": "Button", "left": 55, "top": 280, "width": 275, "height": 50, "halign": "LEFT", "text": "Cancel PRO"},
  {"name": "sellang_lbl", "type": "Label", "left": 230, "top": 90, "width": 100, "height": 20, "halign": "RIGHT", "textsize": 12},
  {"name": "enableauth_sw", "type": "Custom:com.dalvidex.upkey.b4xswitch", "left": 270, "top": 230, "width": 60, "height": 40}
 ]}
