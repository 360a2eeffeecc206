{"variant":{"width": 288, "height": 250},
 "views":[
  {"name": "enccard_img", "type": "Custom:com.dalvidex.upkey.gifviewer", "left": 69, "top": 5, "width": 150, "height": 150},
  {"name": "enccard_msg", "type": "Label", "left": 10, "top": 160, "width": 268, "height": 80, "tag": "encCard_msg", "halign": "CENTER"}
 ]}
