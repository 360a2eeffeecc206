{"variant":{"width": 340, "height": 640},
 "views":[
  {"name": "close_btn", "type": "Button", "left": 285, "top": 5, "width": 50, "height": 50, "text": "✖", "textsize": 18},
  {"name": "auto_img", "type": "Label", "left": 10, "top": 60, "width": 40, "height": 50},
  {"name": "auto_btn", "type": "Button", "left": 55, "top": 60, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "addcode_img", "type": "Label", "left": 10, "top": 115, "width": 40, "height": 50},
  {"name": "addcode_btn", "type": "Button", "left": 55, "top": 115, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "lockinit_img", "type": "Label", "left": 10, "top": 170, "width": 40, "height": 50},
  {"name": "lockinit_btn", "type": "Button", "left": 55, "top": 170, "width": 275, "height": 50, "halign": "LEFT"},
  {"name": "trns_img", "type": "Label", "left": 10, "top": 225, "width": 40, "height": 50},
  {"name": "transfer_btn", "type": "Button", "left": 55, "top": 225, "width": 275, "height": 50, "halign": "LEFT"}
 ]}
